/*
 * Handles update-check messages on the looper it was created on. Message 100 advances to the next
 * step, 200 passes arg1 as an error code to handleVersionInfoError, and 99 runs step 2. Any other
 * what value is dropped.
 */
package com.ralverio.psstore.ui.psmui;

import android.os.Handler;
import android.os.Message;

final class UpdateCheckHandler extends Handler {
    final PsmApplicationUpdateCheckActivity activity;

    /**
     * コンストラクタ。
     */
    UpdateCheckHandler(final PsmApplicationUpdateCheckActivity activity) {
        // The no-argument Handler binds to the looper of the constructing thread.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Once the activity is finishing, every message is ignored.
        if (this.activity.isFinishing() == false) {
            switch (msg.what) {
            case 100:
                this.activity.advanceStep();
                break;

            case 200:
                PsmApplicationUpdateCheckActivity.handleVersionInfoError(this.activity, msg.arg1);
                break;

            case 99:
                this.activity.runStep(2);
                break;

            default:
                break;
            }
        }
    }
}
