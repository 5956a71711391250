/*
 * Passes session callbacks on to PsmApplicationUpdateCheckActivity. A plain step or a step with
 * session info reruns the activity's current step, whatever code or session is passed. An error
 * callback finishes the activity.
 */
package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.ActivityCallback;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class UpdateSessionListener implements ActivityCallback {
    final PsmApplicationUpdateCheckActivity activity;

    /**
     * コンストラクタ。
     */
    UpdateSessionListener(final PsmApplicationUpdateCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStep(final int code) {
        // step is read at call time, so this repeats whichever step is current; code is ignored.
        this.activity.runStep(this.activity.step);
    }

    @Override
    public final void onStepWithCode(final int errorCode, final int nativeErrorCode) {
        this.activity.finish();
    }

    @Override
    public final void onStepWithSession(final int code, final SessionInfo info) {
        this.onStep(code);
    }
}
