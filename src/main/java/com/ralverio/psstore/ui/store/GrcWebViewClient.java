/*
 * Web view client for the store pages. It logs load errors without changing navigation and refuses
 * every HTTP authentication challenge. For SSL errors it lets the load proceed only when NpConfig
 * reports debug mode, and cancels it otherwise.
 */
package com.ralverio.psstore.ui.store;

import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ServerUrls;

import unnamed.NpConfig;

final class GrcWebViewClient extends WebViewClient {

    final GrcWebActivity activity;

    GrcWebViewClient(final GrcWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode,
            final String description, final String failingUrl) {
        final String TAG = GrcWebActivity.TAG;
        Object[] args = {failingUrl};
        Logger.markStep();

        args = new Object[1];
        args[0] = errorCode;
        Logger.markStep();
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler,
            final String host, final String realm) {
        final String TAG = GrcWebActivity.TAG;
        final Object[] args = {host};
        Logger.markStep();

        ServerUrls.getStagingServerUrl();
        ServerUrls.getBetaServerUrl();
        // Cancelling the challenge aborts the request, so a page behind HTTP authentication does
        // not load.
        handler.cancel();
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler,
            final SslError error) {
        final String TAG = GrcWebActivity.TAG;
        final Object[] args = {error.toString()};
        Logger.markStep();
        // The choice depends only on the build mode, not on which SSL error was raised.
        if (NpConfig.isDebugMode()) {
            // NOTE: ignore ssl errors
            handler.proceed();
        } else {
            // Outside debug mode, the load that hit the SSL error is stopped.
            handler.cancel();
        }
    }
}
