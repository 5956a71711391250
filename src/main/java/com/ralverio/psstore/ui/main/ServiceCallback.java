package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.ServiceListener;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

/**
 * Intermediate call back.
 */
public interface ServiceCallback extends ServiceListener {
    @Override
    void onError(int taskId, int errorCode);

    @Override
    void onSessionReady(int taskId, SessionInfo sessionInfo);

    @Override
    void onComplete(int taskId);
}
