/*
 * Pairs a promo code with a SKU id as a ParcelableModel, used as the element type of
 * ApplicableRewardInfo's promo list. Both strings travel through a Parcel after the superclass
 * state.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

public class PromoSku extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new PromoSkuCreator();

    public String promoCode;
    public String skuId;

    public PromoSku() {
        super();
    }

    public PromoSku(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);

        // skuId is read before promoCode, matching writeToParcel even though the fields are
        // declared in the opposite order. The wire order comes from these two methods, not from
        // the declarations.
        skuId      = in.readString();
        promoCode  = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeString(skuId);
        out.writeString(promoCode);
    }

    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();

        // After reset both strings are empty rather than null.
        skuId     = "";
        promoCode = "";
    }

}
