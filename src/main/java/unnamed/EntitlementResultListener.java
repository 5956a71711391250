/*
 * Ends EntitlementCheckCommand's load: for whatever code arrives, it releases the session and sets
 * state 1, ignoring keyInfo.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class EntitlementResultListener implements ResultListener2 {
    final EntitlementCheckCommand command;

    EntitlementResultListener(EntitlementCheckCommand command) {
        this.command = command;
    }

    @Override
    public final void onResponse(int code, KeyInfo keyInfo) {
        Logger.markStep();
        command.releaseSession();
        command.setState(1);
    }
}
