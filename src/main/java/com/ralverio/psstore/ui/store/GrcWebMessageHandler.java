/*
 * Receives the outcome code from the fetch task. Message 0 loads the fetched markup in pendingUrl
 * into the web view, with a base URL taken from baseUrl. Any other code loads baseUrl directly.
 * Both paths do nothing when the web view is null.
 */
package com.ralverio.psstore.ui.store;

import android.os.Handler;
import android.os.Message;

import com.ralverio.psstore.util.Logger;

final class GrcWebMessageHandler extends Handler {

    final GrcWebActivity activity;
    final String baseUrl;

    GrcWebMessageHandler(final GrcWebActivity activity, final String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void handleMessage(final Message msg) {
        final String TAG = GrcWebActivity.TAG;
        Object[] args = {msg.toString()};
        Logger.markStep();

        switch (msg.what) {
            case 0:// web pages loaded
                // Keeps everything up to and including the last slash, so relative links resolve
                // against the page's directory: "dir/sub/page.html" gives "dir/sub/".
                final String BaseURL = this.baseUrl.substring(0, this.baseUrl.lastIndexOf("/") + 1);

                final String TAG2 = GrcWebActivity.TAG;
                args = new Object[1];
                args[0] = BaseURL;
                Logger.markStep();

                if (this.activity.webView != null) {
                    // A null MIME type makes the WebView treat the data as text/html.
                    this.activity.webView.loadDataWithBaseURL(BaseURL,
                            this.activity.pendingUrl, null, "UTF-8", null);
                }
                break;
            default:
                if (this.activity.webView != null) {
                    this.activity.webView.loadUrl(this.baseUrl);
                }
        }
    }
}
