/*
 * Builds a ServiceEntitlement model from an AccountServiceEntitlementTLV, setting its public
 * fields from the TLV and converting its reward list through ModelUtils.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.cam.ServiceEntitlement;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountServiceEntitlementTLV;

public final class ServiceEntitlementConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object value) throws NativeClientException {
        if ((value == null) || !(value instanceof AccountServiceEntitlementTLV)) {
            throw new NativeClientException();
        }
        AccountServiceEntitlementTLV t = (AccountServiceEntitlementTLV)value;

        ServiceEntitlement o = new ServiceEntitlement();
        o.productId = t.getSkuId();
        o.entitlementId = t.getEntitlementId();
        // Only an indicator of exactly 1 counts as active; 0, 2 or any other value gives false.
        o.active = t.getIsActiveInd() == 1L;

        o.startTime = t.getActiveDate();

        o.endTime = t.getInactiveDate();

        o.purchaseTime = t.getUseLimit();
        o.updateTime = t.getTotalUseCount();
        o.rewardType = ErrorConverter.getTlvValue(t.getEntitlementNameTLV(), "");

        // Rewards are appended to the list the new model already holds. Entries that convert to
        // null are skipped, and a null rewards TLV adds none.
        ModelUtils.addConvertedList(o.rewards, t.getRewards());
        return o;
    }
}
