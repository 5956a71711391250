/*
 * Spec contract that ResultFragment casts to and reads; only status 1001 counts as success.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ResultState extends CommandMarker {
    int getStatus();
}
