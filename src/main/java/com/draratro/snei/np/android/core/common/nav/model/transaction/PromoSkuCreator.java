/*
 * Serves as PromoSku's CREATOR, building instances from a Parcel through the Parcel constructor
 * and allocating typed arrays of them.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

// PromoSku creator for parcelable
final class PromoSkuCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new PromoSku(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new PromoSku[size];
    }

}
