/*
 * Carries a TV episode's number, optional original air date, season order, and network, season and
 * series names through a Parcel. readFromParcel must mirror writeToParcel's order, with the nested
 * originalAirDate between episodeNumber and seasonOrder.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

/**
 * TV episode data of a video SKU, mirroring TvInfoTLV.
 */
public class TVInfo extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new TVInfoCreator();

    public long episodeNumber;
    /**
     * Null when unknown. It is parceled with writeParcelable, so a null value round-trips as null.
     */
    public OriginalAirDate originalAirDate;
    public long seasonOrder;
    public String tvNetwork;
    public String tvSeasonName;
    public String tvSeriesName;

    public TVInfo() {
        super();
    }

    public TVInfo(final Parcel in) {
        super(in);
    }

    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();
        episodeNumber = 0L;
        originalAirDate = null;
        seasonOrder = 0L;
        tvNetwork = "";
        tvSeasonName = "";
        tvSeriesName = "";
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        episodeNumber = in.readLong();
        // The nested record is read between the two longs, exactly where writeToParcel put it.
        // Moving it in only one method would misalign seasonOrder and all three strings.
        originalAirDate = in.readParcelable(OriginalAirDate.class.getClassLoader());
        seasonOrder = in.readLong();
        tvNetwork = in.readString();
        tvSeasonName = in.readString();
        tvSeriesName = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(episodeNumber);
        out.writeParcelable(originalAirDate, flags);
        out.writeLong(seasonOrder);
        out.writeString(tvNetwork);
        out.writeString(tvSeasonName);
        out.writeString(tvSeriesName);
    }
}
