/*
 * Parcelable creator for PsmProductInformation; it calls the package-private (Parcel, byte)
 * constructor with a dummy 0 because the Parcel constructor is private.
 */
package com.ralverio.psm.inapp.purchase.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductInformationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PsmProductInformation(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PsmProductInformation[size];
    }
}
