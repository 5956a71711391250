/*
 * Holds a rating system name, a rating code and a list of descriptors, and carries them through a
 * Parcel after the ParcelableModel state. The two strings come first and the list last, in the
 * same order for writing and reading. initFields creates the list, and reset clears it in place.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

import java.util.ArrayList;
import java.util.List;

public class ContentRatingInfo extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new ContentRatingInfoCreator();

    public String ratingSystem;
    public String ratingCode;
    /**
     * Raw list read back with ContentRatingDescriptor's class loader, so it is expected to hold
     * ContentRatingDescriptor entries.
     */
    public List descriptors;

    public ContentRatingInfo() {
        super();
    }

    public ContentRatingInfo(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);

        ratingSystem = in.readString();
        ratingCode   = in.readString();
        // readList adds entries into the existing descriptors list, which therefore must already
        // have been created by initFields.
        in.readList(descriptors, ContentRatingDescriptor.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeString(ratingSystem);
        out.writeString(ratingCode);
        // writeList stores the element count and then each descriptor, which readList above reads
        // back in turn.
        out.writeList(descriptors);
    }

    @Override
    protected final void initFields() {
        super.initFields();

        descriptors = new ArrayList();
    }

    @Override
    public final void reset() {
        super.reset();

        ratingSystem = "";
        ratingCode   = "";
        // Clears the existing list instead of assigning a new one, so other references to it also
        // become empty.
        descriptors.clear();
    }

}
