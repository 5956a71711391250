/*
 * Creates VideoDrmContentSubInfo objects from parcels through a constructor taking the Parcel, and
 * returns VideoDrmContentSubInfo arrays of the requested size whose slots start as null.
 */
package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoDrmContentSubInfoCreator implements Parcelable.Creator {
    
    /**
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        return new VideoDrmContentSubInfo(in);
    }   
    
    /**
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public final Object[] newArray(int size) {
        return new VideoDrmContentSubInfo[size];
    }
    
}
