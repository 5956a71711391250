/*
 * Acts as Android's Parcelable.Creator for SessionInfo: it rebuilds instances through the Parcel
 * constructor and allocates typed arrays.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SessionInfoオブジェクトのCreator。
 */
final class SessionInfoCreator implements Parcelable.Creator {

    /* @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
    public final Object createFromParcel(final Parcel in) {
        return new SessionInfo(in);
    }

    /* @see android.os.Parcelable.Creator#newArray(int) */
    public final Object[] newArray(final int size) {
        // Every slot of the new array starts null.
        return new SessionInfo[size];
    }

};
