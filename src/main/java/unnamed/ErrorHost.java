/*
 * A flag that ErrorRecoveryCommand reads before choosing how to handle an error code.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ErrorHost extends CommandMarker {
   boolean isRetryable();
}
