package com.ralverio.psstore;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

/**
 * Receives the outcome of one step, tagged with the request code the caller passed in.
 */
public interface ActivityCallback {
    
    /**
     * Called with request code.
     */
    void onStep(int requestCode);
    
    /**
     * Called with request code and result code.
     */
    void onStepWithCode(int requestCode, int resultCode);
    
    /**
     * Called with request code and {@link SessionInfo}.
     */
    void onStepWithSession(int requestCode, SessionInfo session);
}
