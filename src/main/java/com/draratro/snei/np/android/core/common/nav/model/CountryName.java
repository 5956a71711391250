/*
 * Pairs a country code with a display name, both public fields, and copies both strings to and
 * from a Parcel after the base class's part.
 */
package com.draratro.snei.np.android.core.common.nav.model;

import android.os.Parcel;

public class CountryName extends ParcelableModel {
    public String countryCode;

    public String displayName;

    public CountryName() {
        super();
    }

    /**
     * Parcelからインスタンスを生成するCreator。
     */
    public static final Creator CREATOR = new CountryNameCreator();

    public CountryName(final Parcel in) {
        super(in);
    }

    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();
        // A fresh instance starts with empty strings rather than null. readFromParcel still yields
        // null for either string if null was written.
        this.countryCode = "";
        this.displayName = "";
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        // Reads in the same order writeToParcel writes: the code, then the display name.
        this.countryCode = in.readString();
        this.displayName = in.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeString(this.countryCode);
        out.writeString(this.displayName);
    }

}
