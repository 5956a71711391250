package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.ApplicableRewardInfo;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ApplicableRewardInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.RewardDiscountTLV;

/**
 * Converts one ApplicableRewardInfoTLV into an ApplicableRewardInfo; any other input, including
 * null, raises NativeClientException.
 */
public final class ApplicableRewardInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object obj)
            throws NativeClientException {
        ApplicableRewardInfo res;
        ApplicableRewardInfoTLV tlv;
        RewardDiscountTLV discount;

        if (obj == null || !(obj instanceof ApplicableRewardInfoTLV)) {
            throw new NativeClientException();
        }

        res = new ApplicableRewardInfo();
        tlv = (ApplicableRewardInfoTLV) obj;

        res.rewardId = tlv.getAvailableCount();
        res.rewardType = tlv.getCountUntilExpiration();
        res.rewardCode = tlv.getEntitlementId();
        res.adjustedMinMaxCount = tlv.getExpirateDate();
        res.maxCount = tlv.getPlatformIds();
        res.minCount = tlv.getPriceAfterDiscount();
        res.title = ErrorConverter.getTlvValue(tlv.getRewardDescription(), "");
        res.description = tlv.getRewardId();
        res.startTime = tlv.getRewardStatus();
        res.endTime = tlv.getRewardType();
        res.currency = tlv.getRootCategoryId();
        res.minPurchase = tlv.getTimeUntilExpiration();

        // The discount element is optional; without it the four discount fields keep the defaults
        // of a new ApplicableRewardInfo.
        discount = tlv.getRewardDiscount();
        if (discount != null) {
            res.discountValue = discount.getDiscountType();
            res.maxDiscount = discount.getFixedAmount();
            res.usedCount = discount.getPercentage();
            res.remainingCount = discount.getScope();
        }

        // Promo SKUs are appended to the list held by the new result, after the scalar fields are
        // set.
        ModelUtils.addConvertedList(res.promoSkus, tlv.getPromoSkuList());

        return res;
    }
}
