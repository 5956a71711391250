package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.SessionListener;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class UpdateSessionListener implements SessionListener {
    final PsmApplicationUpdateCheckActivity activity;

    /**
     * コンストラクタ。
     */
    UpdateSessionListener(final PsmApplicationUpdateCheckActivity activity) {
        this.activity = activity;
    }

    /**
     * Resumes the current step once a session is available.
     */
    @Override
    public final void onSessionAvailable(final int code) {
        this.activity.runStep(this.activity.step);
    }

    /**
     * A session error ends the update activity without showing a message.
     */
    @Override
    public final void onSessionError(final int errorCode, final int nativeErrorCode) {
        this.activity.finish();
    }

    /**
     * A newly created session is handled like an available one.
     */
    @Override
    public final void onSessionCreated(final int code, final SessionInfo info) {
        this.onSessionAvailable(code);
    }
}
