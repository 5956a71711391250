package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

/**
 * Spec contract for entitlement checks; getAccountId gives the account the licence is checked for.
 */
public interface EntitlementSource extends CommandMarker {
    long getAccountId();
    
    void flush();
    
    String getEntitlementKey();
}
