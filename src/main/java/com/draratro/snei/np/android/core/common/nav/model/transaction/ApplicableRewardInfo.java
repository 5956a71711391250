/*
 * Holds one applicable reward's counts, identifiers, discount values and list of promo SKUs as a
 * ParcelableModel, so it can be passed between Android components inside a Parcel. writeToParcel
 * writes the superclass state first and then every field in a fixed order. readFromParcel reads
 * them back in exactly that order, so the two methods must always be edited together. reset
 * returns each scalar to zero or an empty string and empties the promo list that initFields
 * creates.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

public class ApplicableRewardInfo extends ParcelableModel {

    /**
     * Android finds this public static field named CREATOR when rebuilding instances from a
     * Parcel. ApplicableRewardInfoCreator turns that request into a call to the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator CREATOR = new ApplicableRewardInfoCreator();

    public long availableCount;
    public long countUntilExpiration;
    public String entitlementId;
    public long discountType;
    public long rewardStatus;
    public long rewardType;
    public String rewardId;
    public String rewardDescription;
    public long timeUntilExpiration;
    public long fixedAmount;
    public String rootCategoryId;
    public long percentage;
    public long scope;
    public long expirationDate;
    public long platformIds;
    public long priceAfterDiscount;
    /**
     * Raw list whose entries are decoded with PromoSku's class loader in readFromParcel, so it is
     * expected to hold PromoSku objects.
     */
    public List promoSkus;

    public ApplicableRewardInfo() {
        super();
    }

    /**
     * Used by ApplicableRewardInfoCreator.createFromParcel, which hands the incoming Parcel to the
     * superclass constructor.
     */
    public ApplicableRewardInfo(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);

        // Each read must match the write at the same position in writeToParcel. For example,
        // reading a long where entitlementId's String was written would shift every later value
        // out of place.
        availableCount       = in.readLong();
        countUntilExpiration = in.readLong();
        entitlementId        = in.readString();
        discountType         = in.readLong();
        rewardStatus         = in.readLong();
        rewardType           = in.readLong();
        rewardId             = in.readString();
        rewardDescription    = in.readString();
        timeUntilExpiration  = in.readLong();
        fixedAmount          = in.readLong();
        rootCategoryId       = in.readString();
        percentage           = in.readLong();
        scope                = in.readLong();
        expirationDate       = in.readLong();
        platformIds          = in.readLong();
        priceAfterDiscount   = in.readLong();
        // readList adds the decoded items to the existing promoSkus list rather than creating a
        // new one, so the list must already exist; initFields is where it is created.
        in.readList(promoSkus, PromoSku.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(availableCount);
        out.writeLong(countUntilExpiration);
        out.writeString(entitlementId);
        out.writeLong(discountType);
        out.writeLong(rewardStatus);
        out.writeLong(rewardType);
        out.writeString(rewardId);
        out.writeString(rewardDescription);
        out.writeLong(timeUntilExpiration);
        out.writeLong(fixedAmount);
        out.writeString(rootCategoryId);
        out.writeLong(percentage);
        out.writeLong(scope);
        out.writeLong(expirationDate);
        out.writeLong(platformIds);
        out.writeLong(priceAfterDiscount);
        // Written last, so it is read last; writeList records the list size followed by each
        // element.
        out.writeList(promoSkus);
    }

    @Override
    protected final void initFields() {
        super.initFields();
        promoSkus = new ArrayList();
    }

    @Override
    public final void reset() {
        super.reset();
        availableCount       = 0L;
        countUntilExpiration = 0L;
        entitlementId        = "";
        discountType         = 0L;
        rewardStatus         = 0L;
        rewardType           = 0L;
        rewardId             = "";
        rewardDescription    = "";
        timeUntilExpiration  = 0L;
        fixedAmount          = 0L;
        rootCategoryId       = "";
        percentage           = 0L;
        scope                = 0L;
        expirationDate       = 0L;
        platformIds          = 0L;
        priceAfterDiscount   = 0L;
        // The list is emptied in place rather than replaced, so any other holder of this list
        // reference also sees it empty.
        promoSkus.clear();
    }

}
