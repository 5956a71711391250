package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

/**
 * Spec contract for entitlement checks; getPendingCount is used as the title id.
 */
public interface EntitlementSource extends CommandMarker {
    long getPendingCount();
    
    void flush();
    
    String getEntitlementKey();
}
