/*
 * Spec contract that supplies the body text EulaDialogCommand shows.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface EulaTextSource extends CommandMarker {
    public String getEulaText();
}
