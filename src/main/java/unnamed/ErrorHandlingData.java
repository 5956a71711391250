/*
 * Spec for ErrorHandlingCommand, which calls retry only when isSynced returns false.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ErrorHandlingData extends CommandMarker {
    boolean isSynced();

    void retry();
}
