package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory behind DrmContentSubInfo.CREATOR; always builds the base type, never a subclass.
 */
final class DrmContentSubInfoCreator implements Parcelable.Creator {
    
    /**
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        return new DrmContentSubInfo(in);
    }   
    
    /**
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public final Object[] newArray(int size) {
        // Elements of the typed array start as null.
        return new DrmContentSubInfo[size];
    }
    
}
