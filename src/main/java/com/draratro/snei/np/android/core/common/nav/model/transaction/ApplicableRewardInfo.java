package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable reward record; fields travel through a Parcel in one fixed order after the
 * ParcelableModel state.
 */
public class ApplicableRewardInfo extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new ApplicableRewardInfoCreator();

    public long rewardId;
    public long rewardType;
    public String rewardCode;
    public long discountValue;
    public long startTime;
    public long endTime;
    public String description;
    public String title;
    public long minPurchase;
    public long maxDiscount;
    public String currency;
    public long usedCount;
    public long remainingCount;
    public long adjustedMinMaxCount;
    public long maxCount;
    public long minCount;
    public List promoSkus;

    public ApplicableRewardInfo() {
        super();
    }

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

        // Fields are read in exactly the order writeToParcel writes them; adding, removing or
        // reordering one on either side shifts every later value.
        rewardId            = in.readLong();
        rewardType          = in.readLong();
        rewardCode          = in.readString();
        discountValue       = in.readLong();
        startTime           = in.readLong();
        endTime             = in.readLong();
        description         = in.readString();
        title               = in.readString();
        minPurchase         = in.readLong();
        maxDiscount         = in.readLong();
        currency            = in.readString();
        usedCount           = in.readLong();
        remainingCount      = in.readLong();
        adjustedMinMaxCount = in.readLong();
        maxCount            = in.readLong();
        minCount            = in.readLong();
        // Reads into the list built by initFields, so entries are appended to it; each element is
        // restored with the PromoSku class loader.
        in.readList(promoSkus, PromoSku.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        // Must mirror readFromParcel field for field; writeList stores each element so it can be
        // rebuilt on read.
        out.writeLong(rewardId);
        out.writeLong(rewardType);
        out.writeString(rewardCode);
        out.writeLong(discountValue);
        out.writeLong(startTime);
        out.writeLong(endTime);
        out.writeString(description);
        out.writeString(title);
        out.writeLong(minPurchase);
        out.writeLong(maxDiscount);
        out.writeString(currency);
        out.writeLong(usedCount);
        out.writeLong(remainingCount);
        out.writeLong(adjustedMinMaxCount);
        out.writeLong(maxCount);
        out.writeLong(minCount);
        out.writeList(promoSkus);
    }

    @Override
    protected final void initFields() {
        super.initFields();
        // The list must exist before readFromParcel and reset, which use it without a null check.
        promoSkus = new ArrayList();
    }

    @Override
    public final void reset() {
        super.reset();
        // Numbers go back to 0 and strings to empty rather than null; the list is cleared, not
        // replaced.
        rewardId            = 0L;
        rewardType          = 0L;
        rewardCode          = "";
        discountValue       = 0L;
        startTime           = 0L;
        endTime             = 0L;
        description         = "";
        title               = "";
        minPurchase         = 0L;
        maxDiscount         = 0L;
        currency            = "";
        usedCount           = 0L;
        remainingCount      = 0L;
        adjustedMinMaxCount = 0L;
        maxCount            = 0L;
        minCount            = 0L;
        promoSkus.clear();
    }

}
