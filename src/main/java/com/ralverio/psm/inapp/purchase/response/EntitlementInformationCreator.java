/*
 * Parcelable creator for PsmEntitlementInformation: rebuilds one from a parcel and allocates typed
 * arrays of the requested size.
 */
package com.ralverio.psm.inapp.purchase.response;

import android.os.Parcel;
import android.os.Parcelable;

final class EntitlementInformationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PsmEntitlementInformation(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PsmEntitlementInformation[size];
    }
}
