/*
 * Rebuilds ApplicableRewardInfo objects from a Parcel for that class's CREATOR field, and
 * allocates typed arrays of them when a Parcel reads arrays.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

// ApplicableRewardInfo creator for parcelable
final class ApplicableRewardInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new ApplicableRewardInfo(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new ApplicableRewardInfo[size];
    }

}
