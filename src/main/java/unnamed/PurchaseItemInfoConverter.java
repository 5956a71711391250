/*
 * Converts a PurchaseItemInfoTLV into a PurchaseItemInfo. Quantity, price and tax fields are
 * copied directly, and the optional SKU detail element selects a game or video detail record by
 * its type. The content rating element is converted through ModelUtils last.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.ContentRatingInfo;
import com.draratro.snei.np.android.core.common.nav.model.transaction.PurchaseItemInfo;
import com.draratro.snei.np.android.core.common.nav.model.transaction.SkuDetailedInfo;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.PurchaseItemInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.SkuDetailedInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

public final class PurchaseItemInfoConverter extends ModelConverter {

    @Override
    public final ParcelableModel convert(Object obj)
            throws NativeClientException {
        final PurchaseItemInfoTLV tlv2;
        final SkuDetailedInfoTLV tlv1;
        if (obj == null || !(obj instanceof PurchaseItemInfoTLV)) {
            throw new NativeClientException();
        }
        PurchaseItemInfo res = new PurchaseItemInfo();

        tlv2 = (PurchaseItemInfoTLV) obj;
        res.countRequiredToConsume = tlv2.getCountRequiredToConsume();
        res.quantity = tlv2.getQuantity();
        res.salesTax = tlv2.getSalesTax();
        res.subTotalItemPrice = tlv2.getSubTotalItemPrice();
        res.totalItemPrice = tlv2.getTotalItemPrice();
        res.useTax = tlv2.getUseTax();
        res.vatTax = tlv2.getVatTax();
        tlv1 = tlv2.getSkuDetailedInfoTLV();
        // With no SKU detail element, skuInfoType is set to 0 and skuDetailedInfo is explicitly
        // null.
        if (tlv1 == null) {
            res.skuInfoType = 0;
            res.skuDetailedInfo = null;
        } else {
            res.skuInfoType = tlv1.getSkuInfoType();
            TLV detailTlv = null;
            // skuInfoType is cast to int for the switch. A value of 1 picks the game detail and 2
            // the video detail; any other value, for example 5, leaves detailTlv null, so
            // convertObject receives null.
            switch ((int)(res.skuInfoType)) {
                case 1:
                    detailTlv = tlv1.getGameSkuDetailedInfoTLV();
                    break;
                case 2:
                    detailTlv = tlv1.getVideoSkuDetailedInfoTLV();
                    break;
                default:
                    break;
            }
            // The cast requires convertObject to yield a SkuDetailedInfo or null for the chosen
            // element; any other model type throws ClassCastException.
            res.skuDetailedInfo = (SkuDetailedInfo)ModelUtils.convertObject(detailTlv);
        }
        // contentRatingInfo is converted from the TLV's content rating element whether or not a
        // SKU detail element was present.
        res.contentRatingInfo = (ContentRatingInfo)ModelUtils.convertObject(tlv2.getContentRatingInfoTLV());
        return res;
    }

}
