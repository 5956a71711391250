/*
 * Spec interface letting a command supply its own request code, which resolveRequestCode prefers
 * over the activity's default.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface RequestCodeSource extends CommandMarker
{
    public abstract int getRequestCode();
}
