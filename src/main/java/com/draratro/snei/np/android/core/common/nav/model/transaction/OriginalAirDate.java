/*
 * Stores a date as separate year, month and day longs and carries them through a Parcel after the
 * ParcelableModel state. Writing and reading both use the order year, month, day.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

public class OriginalAirDate extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new OriginalAirDateCreator();

    public long year;
    public long month;
    public long day;

    public OriginalAirDate() {
        super();
    }

    public OriginalAirDate(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);

        // The read order must stay year, month, day to line up with writeToParcel; swapping any
        // two would silently exchange those parts.
        year  = in.readLong();
        month = in.readLong();
        day   = in.readLong();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeLong(year);
        out.writeLong(month);
        out.writeLong(day);
    }

    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();

        // reset sets all three parts to -1 rather than 0, so a reset instance reports -1 for year,
        // month and day.
        year  = -1L;
        month = -1L;
        day   = -1L;
    }

}
