/*
 * Spec for EntitlementRefreshCommand: gives the entitlements to sort, receives them sorted, and
 * receives product items for each batch.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

import java.util.ArrayList;
import java.util.List;

public interface EntitlementRefreshTarget extends CommandMarker {

    void updateEntitlements(ArrayList productInfos, List entitlements2);

    void setSortedEntitlements(List entitlements2);

    List getEntitlements();

    void reset();

    void notifyChanged();

}
