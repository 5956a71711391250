/*
 * Orders ServiceEntitlement objects by startTime, newest first. A smaller startTime compares as
 * greater, so between start times 5 and 9 the one at 9 sorts ahead. Equal times compare as 0.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.cam.ServiceEntitlement;

import java.util.Comparator;

final class EntitlementDateComparator implements Comparator{

    final EntitlementListCommand owner;

    EntitlementDateComparator(EntitlementListCommand this_0){
        this.owner = this_0;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        ServiceEntitlement entitlement = (ServiceEntitlement) obj;
        ServiceEntitlement entitlement1 = (ServiceEntitlement) obj1;
        return entitlement.startTime < entitlement1.startTime ? 1 : ((entitlement.startTime > entitlement1.startTime) ? -1 : 0);
    }
}
