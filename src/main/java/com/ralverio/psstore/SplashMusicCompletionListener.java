/*
 * When the splash music finishes playing, releases the player and then asks the splash activity to
 * finish its other activities.
 */
package com.ralverio.psstore;

import android.media.MediaPlayer;

final class SplashMusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final SplashActivity activity;
    SplashMusicCompletionListener(SplashActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        activity.finishOtherActivities();
    }
}
