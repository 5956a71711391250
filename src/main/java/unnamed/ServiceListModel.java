/*
 * Receives ServiceCheckCallback's entitlements; isEligible decides whether ServiceCheckCmd adds
 * the account-type request.
 */
package unnamed;

import java.util.Collection;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ServiceListModel extends CommandMarker {

    void setServices(Collection services);

    void setBaseServices(Collection baseServices);
    
    boolean isEligible();
}
