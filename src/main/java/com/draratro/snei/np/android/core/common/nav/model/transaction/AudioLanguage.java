/*
 * Carries one audio track's language code and track index as a ParcelableModel. The superclass
 * state is written and read first, then these two fields in the same order.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

public class AudioLanguage extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new AudioLanguageCreator();

    public String languageCode;
    public long trackIndex;

    public AudioLanguage() {
        super();
    }

    public AudioLanguage(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);

        // The order must mirror writeToParcel: the String first, then the long. Swapping either
        // side would misread both values.
        languageCode = in.readString();
        trackIndex   = in.readLong();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeString(languageCode);
        out.writeLong(trackIndex);
    }

    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();

        // After reset the code is an empty string and the index is 0, rather than null or another
        // value.
        languageCode = "";
        trackIndex   = 0;
    }

}
