/*
 * Spec contract for PendingCheckCommand: a positive id passes; otherwise the spec is flushed and
 * may be retried.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface PendingSyncStatus extends CommandMarker {
    long getAccountId();

    void flush();

    boolean isSynced();

    void retry();
}
