/*
 * Parcelable creator that rebuilds PsmDeepLinkUri through its Parcel constructor and makes typed
 * arrays for it.
 */
package com.ralverio.psstore.ui.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

final class PsmDeepLinkUriCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new PsmDeepLinkUri(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PsmDeepLinkUri[size];
	}

}
