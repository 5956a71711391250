/*
 * Shows a splash layout, plays a sound once and posts SplashFinishRunnable to run one second later
 * on a Handler of this thread. The mediaPlayer field holds the player only while it may still be
 * playing, and null means there is nothing to release. Leaving by back or home releases the player
 * and finishes the splash.
 */
package com.ralverio.psstore;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import java.io.IOException;

public class SplashActivity extends AppBaseActivity {
    private static final String TAG = RealHomeActivity.class.getSimpleName();
    MediaPlayer mediaPlayer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handleLeave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.splash));
        SplashFinishRunnable splashFinishRunnable = new SplashFinishRunnable(this);
        Handler handler = new Handler();
        this.mediaPlayer = null;
        MediaPlayer mp = new MediaPlayer();
        try {
            // The sound comes from a raw resource through an android.resource URI built from the
            // package name. prepare is synchronous, so onCreate waits for it.
            mp.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.password_sound));
            mp.setAudioStreamType(2);
            mp.setLooping(false);
            mp.prepare();
            mp.setOnCompletionListener(new SplashMusicCompletionListener(this));
            mp.start();
            // The field is set only after start succeeds, so any caught exception leaves it null.
            this.mediaPlayer = mp;
        } catch (IOException e) {
            Logger.logErrorWithException(TAG, "failed", e);
        } catch (Resources.NotFoundException e) {
            Logger.logErrorWithException(TAG, "failed", e);
        } catch (IllegalArgumentException e) {
            Logger.logErrorWithException(TAG, "failed", e);
        } catch (IllegalStateException e) {
            Logger.logErrorWithException(TAG, "failed", e);
        }
        // A player that failed to start is released here; the delayed runnable is posted either
        // way.
        if (this.mediaPlayer == null) {
            mp.release();
        }
        handler.postDelayed(splashFinishRunnable, 1000L);
    }

    /**
     * The user leaves the splash (back or home): the sound stops and the splash ends.
     */
    final void handleLeave() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        // If the activity is already finishing, for example after the back press, finish is not
        // called again.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Called when the sound has played out (its player is already released): app screens opened
     * above the splash are finished.
     */
    final void finishOtherActivities() {
        // Clearing the field keeps handleLeave from releasing the player a second time.
        this.mediaPlayer = null;
        GlobalState.getCurrentDialog().finishAboveClass(SplashActivity.class, getActivityType());
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        handleLeave();
    }
}
