/*
 * Update-check state used by UpdateCheckCommand: a check state, a synced flag, the pending update
 * list and a way to mark the check done.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

import java.util.List;

public interface UpdateCheckModel extends CommandMarker
{

    public abstract int getCheckState();

    public abstract void markUpdateChecked();

    public abstract List getPendingUpdates();

    public abstract void setPendingUpdates(List list);

    public abstract boolean isSynced();
}
