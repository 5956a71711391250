/*
 * Maps one ApplicableRewardInfoTLV onto a new ApplicableRewardInfo field by field. Discount
 * details are added only when the TLV carries a discount element, and its promo SKU list is handed
 * to ModelUtils.addConvertedList after all scalar fields are set.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.ApplicableRewardInfo;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ApplicableRewardInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.RewardDiscountTLV;

public final class ApplicableRewardInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object obj)
            throws NativeClientException {
        ApplicableRewardInfo res;
        ApplicableRewardInfoTLV tlv;
        RewardDiscountTLV discount;

        // Null, or any object that is not an ApplicableRewardInfoTLV, is rejected with
        // NativeClientException before any model is built.
        if (obj == null || !(obj instanceof ApplicableRewardInfoTLV)) {
            throw new NativeClientException();
        }

        res = new ApplicableRewardInfo();
        tlv = (ApplicableRewardInfoTLV) obj;

        res.availableCount = tlv.getAvailableCount();
        res.countUntilExpiration = tlv.getCountUntilExpiration();
        res.entitlementId = tlv.getEntitlementId();
        res.expirationDate = tlv.getExpirateDate();
        res.platformIds = tlv.getPlatformIds();
        res.priceAfterDiscount = tlv.getPriceAfterDiscount();
        // The description is the only field routed through ErrorConverter.getTlvValue, with "" as
        // its second argument; every other getter result is copied as returned.
        res.rewardDescription = ErrorConverter.getTlvValue(tlv.getRewardDescription(), "");
        res.rewardId = tlv.getRewardId();
        res.rewardStatus = tlv.getRewardStatus();
        res.rewardType = tlv.getRewardType();
        res.rootCategoryId = tlv.getRootCategoryId();
        res.timeUntilExpiration = tlv.getTimeUntilExpiration();

        discount = tlv.getRewardDiscount();
        // When the TLV has no discount element, discountType, fixedAmount, percentage and scope
        // keep the values the new ApplicableRewardInfo was constructed with.
        if (discount != null) {
            res.discountType = discount.getDiscountType();
            res.fixedAmount = discount.getFixedAmount();
            res.percentage = discount.getPercentage();
            res.scope = discount.getScope();
        }

        ModelUtils.addConvertedList(res.promoSkus, tlv.getPromoSkuList());

        return res;
    }
}
