/*
 * Holds a reward's counts, expiry data, identifiers and discount terms as flat public fields and
 * moves them through a Parcel. writeToParcel writes the superclass part and then eighteen values,
 * with longs and strings interleaved. readFromParcel must call readLong or readString at exactly
 * the same positions. Parcel stores no field names, so one mismatch shifts every later value.
 * reset returns each field to zero or the empty string.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

/**
 * A reward of a SKU or entitlement, copied from REWARD_INFO_TLV (with its discount) by RewardInfoConverter.
 */
public class RewardInfo extends ParcelableModel {

    /**
     * Parcel reaches this when it reads elements of DrmContentInfo.rewards or
     * SkuDetailedInfo.rewardInfos that were written as RewardInfo.
     */
    public static final Parcelable.Creator CREATOR = new RewardInfoCreator();

    public long availableCount;
    public long countUntilExpiration;
    public String entitlementId;
    public long expirationDate;
    public long platformIds;
    public long priceAfterDiscount;
    public String promoDescription;
    public String promoSkuId;
    public String rewardId;
    public long rewardStatus;
    public long rewardType;
    public String rootCategoryId;
    public String skuName;
    public long timeUntilExpiration;
    /**
     * The four discount fields follow the reward fields in both parcel directions; move them only
     * if both methods change together.
     */
    public long discountType;
    public long fixedAmount;
    public long percentage;
    public long scope;

    public RewardInfo() {
        super();
    }

    public RewardInfo(final Parcel in) {
        super(in);
    }

    @Override
    protected final void initFields() {
        // There are no lists or nested records to allocate; reset and readFromParcel assign every
        // field.
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();
        availableCount = 0L;
        countUntilExpiration = 0L;
        entitlementId = "";
        expirationDate = 0L;
        platformIds = 0L;
        priceAfterDiscount = 0L;
        promoDescription = "";
        promoSkuId = "";
        rewardId = "";
        rewardStatus = 0L;
        rewardType = 0L;
        rootCategoryId = "";
        skuName = "";
        timeUntilExpiration = 0L;
        discountType = 0L;
        fixedAmount = 0L;
        percentage = 0L;
        scope = 0L;
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        // The superclass data comes before this class's fields, so the super call stays first. Any
        // String read here may be null if null was written.
        super.readFromParcel(in);
        availableCount = in.readLong();
        countUntilExpiration = in.readLong();
        entitlementId = in.readString();
        expirationDate = in.readLong();
        platformIds = in.readLong();
        priceAfterDiscount = in.readLong();
        promoDescription = in.readString();
        promoSkuId = in.readString();
        rewardId = in.readString();
        rewardStatus = in.readLong();
        rewardType = in.readLong();
        rootCategoryId = in.readString();
        skuName = in.readString();
        timeUntilExpiration = in.readLong();
        discountType = in.readLong();
        fixedAmount = in.readLong();
        percentage = in.readLong();
        scope = in.readLong();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(availableCount);
        out.writeLong(countUntilExpiration);
        out.writeString(entitlementId);
        out.writeLong(expirationDate);
        out.writeLong(platformIds);
        out.writeLong(priceAfterDiscount);
        out.writeString(promoDescription);
        out.writeString(promoSkuId);
        out.writeString(rewardId);
        out.writeLong(rewardStatus);
        out.writeLong(rewardType);
        out.writeString(rootCategoryId);
        out.writeString(skuName);
        out.writeLong(timeUntilExpiration);
        out.writeLong(discountType);
        out.writeLong(fixedAmount);
        out.writeLong(percentage);
        out.writeLong(scope);
    }
}
