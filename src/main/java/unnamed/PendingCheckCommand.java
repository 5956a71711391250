/*
 * Returns 1 when the spec's getAccountId is positive. Otherwise it flushes the spec, asks it to
 * retry if it is not yet synced, and returns 2; for example, both 0 and -1 take this path.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class PendingCheckCommand extends ResultCommand {
    private static final String tag = PendingCheckCommand.class.getSimpleName();
    
    public PendingCheckCommand() {
        super(1210);
    }

    @Override
    final protected int execute() {
        Logger.markStep();
        PendingSyncStatus spec = (PendingSyncStatus) getSpec();
        long pending = spec.getAccountId();
        if (pending > 0) return 1;
        spec.flush();
        if (!spec.isSynced()) {
            Logger.markStep();
            spec.retry();
        }
        return 2;
    }
}
