/*
 * Ends EntitlementCheckCommand2 when the fetchContent request started by handleResult reports
 * back. Reports that arrive after the command has stopped running are ignored. Code 0 repeats the
 * content lookup, and a lookup that still fails goes back through handleResult. Other codes fail
 * with state 2 after a message.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class EntitlementStatusCallback implements ErrorListener {
    final EntitlementCheckCommand2 command;
    
    EntitlementStatusCallback(EntitlementCheckCommand2 command) {
        super();
        this.command = command;
    }

    @Override
    public final void onError(int code) {
        Logger.markStep();
        if (!command.isRunning()) {
            Logger.markStep();
        } else {
            int state = 2;
            switch (code) {
            case 0:
                // With no open session there is nothing to repeat, so the method returns without
                // setting a state.
                if (command.contentCenter != null) {
                    TimedResultCode result = command.contentCenter.getContentItem(command.titleId, command.entitlementId);
                    Logger.markStep();
                    if (result.isSuccess()) {
                        command.releaseSession();
                        state = 1;
                    } else {
                        state = command.handleResult(result);
                        // A 4 means a newer request now owns the outcome, so no state is set here.
                        if (state == 4) return;
                    }
                } else {
                    return;
                }
                break;
            case -2138110835:
                command.releaseSession();
                command.showMessage(-2146955249);
                break;
            case -2146959357: /* fall through */
            case -2138110845:
                ((EntitlementSource) command.getSpec()).flush();
                command.releaseSession();
                command.showMessage(code);
                break;
            // This code shows its message without releasing the session, unlike the other failure
            // codes in this switch.
            case -2138110838:
                command.showMessage(-2146955143);
                break;
            default:
                command.releaseSession();
                command.showMessage(code);
                break;
            }
            command.setState(state);
        }
    }
}
