/*
 * Object exposed to page JavaScript. close ends the activity with RESULT_OK and the shared
 * resultIntent. passCredentialInfo stores a sign-in id in that same intent and sets the result
 * without finishing.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.text.TextUtils;

import com.ralverio.psstore.util.Logger;

final class GrcWebJsBridge {

    final GrcWebActivity activity;

    private GrcWebJsBridge(final GrcWebActivity activity) {
        this.activity = activity;
    }

    GrcWebJsBridge(final GrcWebActivity activity, final byte marker) {
        this(activity);
    }

    /**
     * Methods marked with JavascriptInterface are called on a WebView background thread, not on
     * the main thread.
     */
    @JavascriptInterface
    public final void close() {
        final String TAG = GrcWebActivity.TAG;
        Logger.markEntry();

        this.activity.setActivityResult(Activity.RESULT_OK, this.activity.resultIntent);
        this.activity.finish();
    }

    @JavascriptInterface
    public final void passCredentialInfo(final String signInId) {
        // A null or empty id is ignored and leaves the result unchanged; a later call overwrites
        // the NEW_SIGNIN_ID extra.
        if (!TextUtils.isEmpty(signInId)) {

            this.activity.resultIntent.putExtra("NEW_SIGNIN_ID", signInId);

            this.activity.setActivityResult(Activity.RESULT_OK, this.activity.resultIntent);
        }
    }

}
