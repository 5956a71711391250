/*
 * Carries the initialization status and the service locator captured at construction. getErrorCode
 * maps status 2 to one code and every other status to another.
 */
package com.ralverio.psstore;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.MessagePool;

final class InitState {
    public int status;
    public MessagePool session;

    public InitState(int status) {
        this.status = status;
        this.session = GlobalState.getServiceLocator();
    }

    public final int getErrorCode() {
        return this.status == 2 ? -2146955237 : -2146955241;
    }
}
