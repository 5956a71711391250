/*
 * Acts as Android's Parcelable.Creator for ActivatedConsoleInfo: createFromParcel uses the Parcel
 * constructor, which runs initFields and then readFromParcel.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ActivatedConsoleInfoオブジェクトのCreator。
 */
final class ActivatedConsoleInfoCreator implements Parcelable.Creator {

    /* @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
    public final Object createFromParcel(final Parcel in) {
        return new ActivatedConsoleInfo(in);
    }

    /* @see android.os.Parcelable.Creator#newArray(int) */
    public final Object[] newArray(final int size) {
        // Every slot of the new array starts null.
        return new ActivatedConsoleInfo[size];
    }

};
