/*
 * Spec contract whose flag BooleanCheckCommand turns into result 1 or 2.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface FlagSource extends CommandMarker {
    boolean isEnabled();
}
