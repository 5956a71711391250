/*
 * Hands downloads with an audio MIME type to an outside player: onDownloadStart builds an
 * ACTION_VIEW intent from the URL and MIME type and starts it through the owning GrcWebActivity,
 * while downloads of any other type get no handling here.
 */
package com.ralverio.psstore.ui.store;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.ralverio.psstore.util.Logger;

final class AudioDownloadListener implements DownloadListener {

    final GrcWebActivity activity;

    AudioDownloadListener(final GrcWebActivity activity) {
        this.activity = activity;
    }

    // NOTE: Listen downloads to catch simple audio, and then bring up a
    // default player.
    @Override
    public final void onDownloadStart(final String url, final String userAgent,
            final String contentDisposition, final String mimetype, final long contentLength) {
        // The prefix check is case-sensitive, so "audio/mpeg" and "x-audio/wav" match but
        // "video/mp4" or "Audio/mpeg" do not.
        if (mimetype.startsWith("audio/") || mimetype.startsWith("x-audio/")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimetype);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                final String TAG = GrcWebActivity.TAG;
                final Object[] args = {ex.getMessage()};
                Logger.markStep();
            }
        }
    }
}
