/*
 * Rebuilds SkuDetailedInfo objects by passing the Parcel to the SkuDetailedInfo constructor, and
 * allocates typed SkuDetailedInfo arrays of the requested size.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

// SkuDetailedInfo creator for parcelable
final class SkuDetailedInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new SkuDetailedInfo(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new SkuDetailedInfo[size];
    }

}
