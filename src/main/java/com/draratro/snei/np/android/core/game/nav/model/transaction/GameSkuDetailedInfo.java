/*
 * Extends the base SKU record with two game fields. Each override calls super first, so the game
 * fields come after the base fields in both parcel directions. The lists it inherits come from the
 * base initFields.
 */
package com.draratro.snei.np.android.core.game.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.transaction.SkuDetailedInfo;

/**
 * Game SKU details, copied from GAME_SKU_DETAILED_INFO_TLV by GameSkuDetailedInfoConverter.
 */
public class GameSkuDetailedInfo extends SkuDetailedInfo {

    /**
     * Hides the base CREATOR, so a parcel written from this class is read back as
     * GameSkuDetailedInfo.
     */
    public static final Parcelable.Creator CREATOR = new GameSkuDetailedInfoCreator();

    public long downloadable;
    public long firstPlayExpiration;

    public GameSkuDetailedInfo() {
        super();
    }

    public GameSkuDetailedInfo(final Parcel in) {
        super(in);
    }

    @Override
    public void reset() {
        super.reset();
        downloadable = 0L;
        firstPlayExpiration = 0L;
    }

    @Override
    public void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        downloadable = in.readLong();
        firstPlayExpiration = in.readLong();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(downloadable);
        out.writeLong(firstPlayExpiration);
    }
}
