/*
 * Rebuilds TVInfo objects from a Parcel through its Parcel constructor, and allocates TVInfo
 * arrays of the size asked for.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

// TVInfo creator for parcelable
final class TVInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new TVInfo(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new TVInfo[size];
    }

}
