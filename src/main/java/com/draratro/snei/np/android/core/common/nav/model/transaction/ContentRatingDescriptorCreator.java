/*
 * Supplies ContentRatingDescriptor's CREATOR: createFromParcel delegates to the Parcel
 * constructor, and newArray allocates a typed array of the requested size.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

// ContentRatingDescriptor creator for parcelable
final class ContentRatingDescriptorCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new ContentRatingDescriptor(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new ContentRatingDescriptor[size];
    }

}
