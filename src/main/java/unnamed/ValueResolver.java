/*
 * Spec contract that maps a command id to the value DelegatingCommand returns from execute.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ValueResolver extends CommandMarker {
   int resolve(int commandId);
}
