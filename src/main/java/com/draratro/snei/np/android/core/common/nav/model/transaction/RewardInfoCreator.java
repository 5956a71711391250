/*
 * Rebuilds RewardInfo objects by passing the Parcel to its Parcel constructor, and allocates typed
 * RewardInfo arrays of the requested size.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

// RewardInfo creator for parcelable
final class RewardInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new RewardInfo(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new RewardInfo[size];
    }

}
