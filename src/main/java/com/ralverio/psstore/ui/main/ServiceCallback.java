/*
 * Narrows ActivityCallback for this package by redeclaring its three step callbacks: with an error
 * code, with session info, and plain.
 */
package com.ralverio.psstore.ui.main;

import com.ralverio.psstore.ActivityCallback;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

/**
 * Intermediate call back.
 */
public interface ServiceCallback extends ActivityCallback {
    @Override
    void onStepWithCode(int taskId, int errorCode);

    @Override
    void onStepWithSession(int taskId, SessionInfo sessionInfo);

    @Override
    void onStep(int taskId);
}
