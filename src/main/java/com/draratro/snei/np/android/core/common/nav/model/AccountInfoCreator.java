/*
 * Acts as Android's Parcelable.Creator for AccountInfo: it rebuilds instances through their Parcel
 * constructor and allocates typed arrays.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AccountInfoオブジェクトのCreator。
 */
final class AccountInfoCreator implements Parcelable.Creator {

    /* @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel) */
    public final Object createFromParcel(final Parcel in) {
        return new AccountInfo(in);
    }

    /* @see android.os.Parcelable.Creator#newArray(int) */
    public final Object[] newArray(final int size) {
        // Every slot of the new array starts null.
        return new AccountInfo[size];
    }

};
