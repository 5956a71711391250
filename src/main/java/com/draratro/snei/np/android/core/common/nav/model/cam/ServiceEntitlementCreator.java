/*
 * Rebuilds ServiceEntitlement objects from parcels by calling their Parcel constructor, and makes
 * typed ServiceEntitlement arrays of a given size whose slots all start as null.
 */
package com.draratro.snei.np.android.core.common.nav.model.cam;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceEntitlementCreator implements Parcelable.Creator {
	
	/**
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ServiceEntitlement(in);
	}	
	
	/**
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public final Object[] newArray(int size) {
		return new ServiceEntitlement[size];
	}
	
}
