/*
 * Maps a RewardInfoTLV onto a new RewardInfo field by field. The promo description and the SKU
 * name are run through ErrorConverter.getTlvValue with "", and discount details are added only
 * when the TLV holds a discount element.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.RewardInfo;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RewardInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.RewardDiscountTLV;

public final class RewardInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object obj)
            throws NativeClientException {
        RewardInfo res;
        RewardInfoTLV tlv;
        RewardDiscountTLV discount;

        // Null, or any argument that is not a RewardInfoTLV, throws NativeClientException, so
        // every RewardInfo returned here was filled from a RewardInfoTLV.
        if (obj == null || !(obj instanceof RewardInfoTLV)) {
            throw new NativeClientException();
        }

        res = new RewardInfo();
        tlv = (RewardInfoTLV) obj;

        res.availableCount = tlv.getAvailableCount();
        res.countUntilExpiration = tlv.getCountUntilExpiration();
        res.entitlementId = tlv.getEntitlementId();
        res.expirationDate = tlv.getExpirateDate();
        res.platformIds = tlv.getPlatformIds();
        res.priceAfterDiscount = tlv.getPriceAfterDiscount();
        res.promoDescription = ErrorConverter.getTlvValue(tlv.getPromoDesciption(), "");
        res.promoSkuId = tlv.getPromoSkuId();
        res.rewardId = tlv.getRewardId();
        res.rewardStatus = tlv.getRewardStatus();
        res.rewardType = tlv.getRewardType();
        res.rootCategoryId = tlv.getRootCategoryId();
        res.skuName = ErrorConverter.getTlvValue(tlv.getSkuName(), "");
        res.timeUntilExpiration = tlv.getTimeUntilExpiration();

        discount = tlv.getRewardDiscount();
        // Without a discount element, discountType, fixedAmount, percentage and scope stay at
        // RewardInfo's constructed values. Unlike ApplicableRewardInfoConverter, this converter
        // processes no promo SKU list.
        if (discount != null) {
            res.discountType = discount.getDiscountType();
            res.fixedAmount = discount.getFixedAmount();
            res.percentage = discount.getPercentage();
            res.scope = discount.getScope();
        }

        return res;
    }
}
