package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.cam.Service;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountServiceTLV;

public final class AccountServiceConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object value) throws NativeClientException {
        if ((value == null) || !(value instanceof AccountServiceTLV)) {
            throw new NativeClientException();
        }

        AccountServiceTLV t = (AccountServiceTLV)value;
        Service o = new Service();
        o.serviceId = t.getServiceId();
        // getLastUpdateDate must be non-null; the value is stored as epoch milliseconds.
        o.lastUpdateDate = t.getLastUpdateDate().getTime();
        o.serviceEntitlementFlag = t.getServiceEntitlementFlag();
        o.subscriptionFlag = t.getSubscriptionFlag();
        // Name and URL fields take the TLV objects as returned, with no empty-string default.
        o.spName = t.getSpNameTLV();
        o.titleName = t.getTitleNameTLV();
        o.imageUrl = t.getImageUrlTLV();
        return o;
    }
}
