/*
 * Builds a Service model from an AccountServiceTLV by assigning its public fields straight from
 * the TLV getters, with no nested conversion.
 */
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
        o.name = t.getServiceId();
        // getTime() is called on the last update date directly, so the TLV must carry that date; a
        // null there throws NullPointerException rather than NativeClientException.
        o.serviceId = t.getLastUpdateDate().getTime();
        o.active = t.getServiceEntitlementFlag();
        o.trial = t.getSubscriptionFlag();
        o.category = t.getSpNameTLV();
        o.title = t.getTitleNameTLV();
        o.iconUrl = t.getImageUrlTLV();
        return o;
    }
}
