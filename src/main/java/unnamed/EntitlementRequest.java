/*
 * Supplies the cache time that EntitlementCheckCommand passes to hasContent; values at or below 0
 * skip the check.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface EntitlementRequest extends CommandMarker {
    long getCacheTime();
}
