/*
 * Orders ServiceEntitlement objects by descending startTime. With start times 5 and 9, comparing 5
 * to 9 gives 1, so the one at 9 comes first. Equal start times give 0.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.cam.ServiceEntitlement;

import java.util.Comparator;

final class EntitlementRefreshComparator implements Comparator{

    final EntitlementRefreshCommand owner;

    EntitlementRefreshComparator(EntitlementRefreshCommand this_0){
        this.owner = this_0;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        ServiceEntitlement entitlement = (ServiceEntitlement) obj;
        ServiceEntitlement entitlement1 = (ServiceEntitlement) obj1;
        return entitlement.startTime < entitlement1.startTime ? 1 : ((entitlement.startTime > entitlement1.startTime) ? -1 : 0);
    }
}
