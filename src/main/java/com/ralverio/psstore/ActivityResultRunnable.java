/*
 * When run, delivers a cancelled result to an AppBaseActivity: onActivityResult receives the
 * stored request code, Activity.RESULT_CANCELED and null data, because the only constructor fixes
 * those two values.
 */
package com.ralverio.psstore;

import android.app.Activity;
import android.content.Intent;

final class ActivityResultRunnable implements Runnable {

    final AppBaseActivity activity;
    final int requestCode;
    final int resultCode;
    final Intent resultData;
    
    /**
     * Construct {@link Runnable} with {@link AppBaseActivity} for result.
     */
    ActivityResultRunnable(AppBaseActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = Activity.RESULT_CANCELED;
        this.resultData = null;
    }
    
    @Override
    public final void run() {
        activity.onActivityResult(requestCode, resultCode, resultData);
    }
}
