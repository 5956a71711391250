/*
 * Creates DrmContentInfo objects from parcels through a constructor that takes the Parcel, and
 * returns DrmContentInfo arrays of the requested size whose slots start as null.
 */
package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;

final class DrmContentInfoCreator implements Parcelable.Creator {
    
    /**
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        return new DrmContentInfo(in);
    }   
    
    /**
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public final Object[] newArray(int size) {
        return new DrmContentInfo[size];
    }
    
}
