/*
 * Maps a PromoSkuTLV to a PromoSku, copying the TLV's product id into promoCode and its SKU id
 * into skuId. Null or any other input type throws NativeClientException.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.PromoSku;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.PromoSkuTLV;

public final class PromoSkuConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object obj) throws NativeClientException {
        if (obj == null || !(obj instanceof PromoSkuTLV)) {
            throw new NativeClientException();
        }
        PromoSkuTLV tlv = (PromoSkuTLV)obj;
        PromoSku res = new PromoSku();
        res.promoCode = tlv.getProductId();
        res.skuId = tlv.getSkuId();
        return res;
    }
}
