/*
 * Receives the answer to the secondary load that EntitlementCheckCommand2.handleResult starts, and
 * ends that command. Answers that arrive after the command has stopped running are ignored. Code 0
 * repeats the content lookup. Any other code releases the session and shows a message chosen by
 * the code, then fails with state 2.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class EntitlementResultCallback implements ResultListener2 {
    final EntitlementCheckCommand2 command;
    
    EntitlementResultCallback(EntitlementCheckCommand2 command) {
        super();
        this.command = command;
    }

    @Override
    public final void onResponse(int code, KeyInfo keyInfo) {
        Logger.markStep();
        if (!command.isRunning()) {
            Logger.markStep();
            return;
        }
        int state = 2;
        if (code == 0) {
            // A released session leaves nothing to finish, so no state is set.
            if (command.contentCenter != null) {
                TimedResultCode result = command.contentCenter.getContentItem(command.titleId, command.entitlementId);
                Logger.markStep();
                if (result.isSuccess()) {
                    command.releaseSession();
                    state = 1;
                } else {
                    state = command.handleResult(result);
                    // A 4 means handleResult started another request, and that request's callback
                    // sets the state, so this callback must not set one.
                    if (state == 4) return;
                }
            } else {
                return;
            }
        } else {
            command.releaseSession();
            switch (code) {
            case -2146959357:
                /* fall through */
            case -2138110845:
                ((EntitlementSource) command.getSpec()).flush();
                command.showMessage(code);
                break;
            case -2138110838:
                command.showMessage(-2146955143);
                break;
            case -2138110837:
                // The message for this code takes the key value from keyInfo as its text argument.
                command.showMessage(-2146955151, String.valueOf(keyInfo.getKeyValue()));
                break;
            default:
                command.showMessage(code);
                break;
            }
        }
        command.setState(state);
    }
}
