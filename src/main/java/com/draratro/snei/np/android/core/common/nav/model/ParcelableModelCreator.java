/*
 * Acts as Android's Parcelable.Creator for ParcelableModel itself, whose readFromParcel reads
 * nothing from the Parcel.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ParcelableModelオブジェクトのCreator。
 */
final class ParcelableModelCreator implements Parcelable.Creator {

    /* @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
    public final Object createFromParcel(final Parcel in) {
        return new ParcelableModel(in);
    }

    /* @see android.os.Parcelable.Creator#newArray(int) */
    public final Object[] newArray(final int size) {
        // Every slot of the new array starts null.
        return new ParcelableModel[size];
    }

};
