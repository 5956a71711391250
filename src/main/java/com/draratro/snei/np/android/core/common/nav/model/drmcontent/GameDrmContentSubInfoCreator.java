/*
 * Rebuilds GameDrmContentSubInfo objects from parcels through their Parcel constructor, and makes
 * typed arrays of the requested size whose slots all start as null.
 */
package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;

final class GameDrmContentSubInfoCreator implements Parcelable.Creator {
    
    /**
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        return new GameDrmContentSubInfo(in);
    }   
    
    /**
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public final Object[] newArray(int size) {
        return new GameDrmContentSubInfo[size];
    }
    
}
