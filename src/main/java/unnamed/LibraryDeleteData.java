/*
 * Spec for LibraryDeleteCommand: the title whose deletion is finished, plus two flags that steer
 * the outcome.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LibraryDeleteData extends CommandMarker {
    String getTitleId();
    boolean shouldNavigateToMain();
    boolean isDeleteSkipped();
}
