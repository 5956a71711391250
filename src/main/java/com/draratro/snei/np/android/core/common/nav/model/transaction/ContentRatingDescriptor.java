/*
 * Holds one content rating descriptor as a numeric id plus a name and text, packed into a Parcel
 * after the ParcelableModel state. writeToParcel and readFromParcel handle the long and the two
 * strings in the same sequence.
 */
package com.draratro.snei.np.android.core.common.nav.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

public class ContentRatingDescriptor extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new ContentRatingDescriptorCreator();

    public long    descriptorId;
    public String  descriptorName;
    public String  descriptorText;

    public ContentRatingDescriptor() {
        super();
    }

    public ContentRatingDescriptor(final Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);

        // The sequence here must match writeToParcel exactly: long, then name, then text.
        // Exchanging the two strings on only one side would silently swap their values.
        descriptorId   = in.readLong();
        descriptorName = in.readString();
        descriptorText = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);

        out.writeLong(descriptorId);
        out.writeString(descriptorName);
        out.writeString(descriptorText);
    }

    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();

        // reset leaves the id at 0 and both strings empty rather than null.
        descriptorId   = 0;
        descriptorName = "";
        descriptorText = "";
    }

}
