/*
 * Carries a comic's air time, title and original air date across Parcel boundaries, with reset
 * clearing them and the parcel methods adding them after the parent model's own data.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

public class ComicInfo extends ParcelableModel
{
    public static final Parcelable.Creator CREATOR = new ComicInfoCreator();

    private long airTime;
    private String title;
    private OriginalAirDate originalAirDate;

    public ComicInfo()
    {
    }

    public ComicInfo(Parcel in)
    {
        super(in);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void reset()
    {
        super.reset();

        // Reset leaves the title as an empty string rather than null, and drops the air date.
        this.airTime = 0;
        this.title = "";
        this.originalAirDate = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void readFromParcel(Parcel in)
    {
        super.readFromParcel(in);

        // Reads must follow the exact order of writeToParcel below (long, string, parcelable), or
        // every later value is read from the wrong bytes.
        this.airTime = in.readLong();
        this.title = in.readString();
        this.originalAirDate = in.readParcelable(OriginalAirDate.class
            .getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void initFields()
    {
        super.initFields();

        // nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents()
    {
        return super.describeContents();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeLong(this.airTime);
        dest.writeString(this.title);
        // A null air date is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.originalAirDate, flags);
    }
}
