/*
 * Supplies the content id that ActivationCommand checks.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ActivationRequest extends CommandMarker {
    long getActivationId();
}
