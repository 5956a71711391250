/*
 * Copies page-load progress into the activity's progress bar, hiding the bar at 100 and showing it
 * otherwise. Each received page title becomes the activity title.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GrcWebChromeClient extends WebChromeClient {

    final GrcWebActivity activity;

    GrcWebChromeClient(final GrcWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        super.onProgressChanged(view, newProgress);

        this.activity.progressBar.setProgress(newProgress);
        // Any value below 100 makes the bar visible again, so a new navigation shows it again
        // after an earlier load finished.
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        this.activity.setTitle(title);
    }
}
