/*
 * Rebuilds AccountServiceDetailResult objects from parcels by passing the parcel to its Parcel
 * constructor. It also makes typed arrays of the requested size, whose slots all start as null.
 */
package com.draratro.snei.np.android.core.common.nav.model.cam;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountServiceDetailResultCreator implements Parcelable.Creator {
    
    /**
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AccountServiceDetailResult(in);
    }    
    
    /**
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public final Object[] newArray(int size) {
        return new AccountServiceDetailResult[size];
    }
    
}
