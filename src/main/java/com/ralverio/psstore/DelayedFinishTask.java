/*
 * Runnable that calls finish on a PsmProgress about three seconds after it starts running.
 */
package com.ralverio.psstore;

import android.util.Log;

final class DelayedFinishTask implements Runnable {
    private PsmProgress progress;
    
    /**
     * Construct {@link DelayedFinishTask} for {@link PsmProgress}.
     */
    DelayedFinishTask(PsmProgress progress) {
        this.progress = progress;
    }
    
    @Override
    public final void run() {
        try {
            final long waitTime = 3000L;
            final long now = System.currentTimeMillis();
            final long expire = now + waitTime;
            long atNow = now;
            // Spins on System.currentTimeMillis instead of sleeping, so the running thread stays
            // busy for the full 3000 ms. Because finish is outside the try, it is reached even if
            // the wait throws.
            while (atNow < expire) {
                atNow = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Log.e("PsmProgress", "exception - " + e);
        }
        progress.finish();
    }
}
