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
        o.skuId = t.getSkuId();
        o.entitlementId = t.getEntitlementId();
        // Active only when the indicator is exactly 1; any other value, including 0, counts as
        // inactive.
        o.isActive = t.getIsActiveInd() == 1L;

        o.activeDate = t.getActiveDate();

        o.inactiveDate = t.getInactiveDate();

        o.useLimit = t.getUseLimit();
        o.totalUseCount = t.getTotalUseCount();
        o.entitlementName = ErrorConverter.getTlvValue(t.getEntitlementNameTLV(), "");

        // Rewards that fail to convert to a model are skipped, so o.rewards may be shorter than
        // the range.
        ModelUtils.addConvertedRange(o.rewards, t.getRewards());
        return o;
    }
}
