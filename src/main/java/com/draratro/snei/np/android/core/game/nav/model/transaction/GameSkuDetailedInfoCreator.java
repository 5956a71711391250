/*
 * Rebuilds GameSkuDetailedInfo from a Parcel through its Parcel constructor and makes typed
 * arrays. It is package-private and reached through GameSkuDetailedInfo.CREATOR.
 */
package com.draratro.snei.np.android.core.game.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

final class GameSkuDetailedInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel source) {
        return new GameSkuDetailedInfo(source);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new GameSkuDetailedInfo[size];
    }

}
