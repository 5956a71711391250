/*
 * Spec contract for ConditionalCommand, which needs both flags true when offline.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ConditionalFlagSource extends CommandMarker {
    boolean isAvailable();
    boolean isSynced();
}
