/*
 * Parcelable.Creator that rebuilds PsmContentUpdateInfo from a Parcel through its two-argument
 * constructor and supplies correctly typed arrays for unparceling.
 */
package com.ralverio.psstore.util;

import android.os.Parcel;
import android.os.Parcelable;

final class PsmContentUpdateInfoCreator implements Parcelable.Creator {
    
    PsmContentUpdateInfoCreator() {
    }
    
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PsmContentUpdateInfo(in, (byte) 0);
    }
    
    @Override
    public final Object[] newArray(int size) {
        return new PsmContentUpdateInfo[size];
    }
}
