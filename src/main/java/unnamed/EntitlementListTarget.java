/*
 * Spec for EntitlementListCommand: supplies the entitlements to sort, takes them back sorted, and
 * receives product items matched against each batch.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

import java.util.ArrayList;
import java.util.List;

public interface EntitlementListTarget extends CommandMarker {

    void updateEntitlements2(ArrayList productInfos, List entitlements2);

    void setSortedEntitlements2(List entitlements2);

    List getEntitlements2();

    void reset2();

    void notifyChanged2();

}
