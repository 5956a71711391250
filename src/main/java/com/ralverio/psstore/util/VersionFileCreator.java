/*
 * Parcelable creator for VersionFile: it rebuilds one from a Parcel and allocates typed arrays.
 */
package com.ralverio.psstore.util;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionFileCreator implements Parcelable.Creator {
  
	@Override
	public final Object createFromParcel(Parcel in) {
	    return new VersionFile(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
	    return new VersionFile[size];
	}
}
