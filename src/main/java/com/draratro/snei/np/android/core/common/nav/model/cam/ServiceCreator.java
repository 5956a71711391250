/*
 * Rebuilds Service objects from parcels through their Parcel constructor, and creates Service
 * arrays of the requested size whose slots start as null.
 */
package com.draratro.snei.np.android.core.common.nav.model.cam;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceCreator implements Parcelable.Creator {
	
	/**
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public final Object createFromParcel(Parcel in) {
		return new Service(in);
	}	
	
	/**
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public final Object[] newArray(int size) {
		return new Service[size];
	}
	
}
