/*
 * Recreates GameDownloadInfo2 objects from a Parcel through its Parcel constructor, and builds
 * typed arrays of the requested size for Parcelable unpacking.
 */
package com.ralverio.psstore.ui.download;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        GameDownloadInfo2 gameDownloadInfo = new GameDownloadInfo2(parcel, (byte) 0);
        return gameDownloadInfo;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameDownloadInfo2[size];
    }
}
