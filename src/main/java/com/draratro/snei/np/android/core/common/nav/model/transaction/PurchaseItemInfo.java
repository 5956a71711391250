/*
 * Carries one purchased item's counts, prices and taxes, plus two optional nested records, through
 * a Parcel. writeToParcel writes the superclass part, then eight longs, then skuDetailedInfo and
 * contentRatingInfo. readFromParcel reads them back in exactly that order, so a new field must go
 * at the same position in both. reset zeroes the numbers and nulls the nested records.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

/**
 * One item of a transaction, copied from PURCHASE_ITEM_INFO_TLV by PurchaseItemInfoConverter.
 */
public class PurchaseItemInfo extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new PurchaseItemInfoCreator();

    public long countRequiredToConsume;
    public long quantity;
    public long salesTax;
    public long subTotalItemPrice;
    public long totalItemPrice;
    public long useTax;
    public long vatTax;
    public long skuInfoType;
    /**
     * Null when absent. A GameSkuDetailedInfo stored here comes back as GameSkuDetailedInfo, since
     * writeParcelable records the runtime class and Parcel uses that class's CREATOR.
     */
    public SkuDetailedInfo skuDetailedInfo;
    public ContentRatingInfo contentRatingInfo;

    public PurchaseItemInfo() {
        super();
    }

    public PurchaseItemInfo(final Parcel in) {
        super(in);
    }

    /**
     * Nothing to allocate here, because every field is a primitive or a nested record assigned
     * later.
     */
    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();
        countRequiredToConsume = 0L;
        quantity = 0L;
        salesTax = 0L;
        subTotalItemPrice = 0L;
        totalItemPrice = 0L;
        useTax = 0L;
        vatTax = 0L;
        skuInfoType = 0L;
        skuDetailedInfo = null;
        contentRatingInfo = null;
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        countRequiredToConsume = in.readLong();
        quantity = in.readLong();
        salesTax = in.readLong();
        subTotalItemPrice = in.readLong();
        totalItemPrice = in.readLong();
        useTax = in.readLong();
        vatTax = in.readLong();
        skuInfoType = in.readLong();
        // Returns null when a null record was written; otherwise Parcel builds the concrete class
        // named in the parcel.
        skuDetailedInfo = in.readParcelable(SkuDetailedInfo.class.getClassLoader());
        contentRatingInfo = in.readParcelable(ContentRatingInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(countRequiredToConsume);
        out.writeLong(quantity);
        out.writeLong(salesTax);
        out.writeLong(subTotalItemPrice);
        out.writeLong(totalItemPrice);
        out.writeLong(useTax);
        out.writeLong(vatTax);
        out.writeLong(skuInfoType);
        out.writeParcelable(skuDetailedInfo, flags);
        out.writeParcelable(contentRatingInfo, flags);
    }
}
