/*
 * Lets Parcel rebuild ComicInfo objects. createFromParcel delegates to ComicInfo's Parcel
 * constructor, and newArray supplies typed arrays of the given size.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

// ComicInfo creator for parcelable
final class ComicInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new ComicInfo(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new ComicInfo[size];
    }

}
