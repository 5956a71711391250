/*
 * Carries one downloadable asset of a DRM content across processes as a parcel, after
 * ParcelableModel's data, with the same field order in writeToParcel and readFromParcel.
 */
package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;

/**
 * One downloadable asset of a video DRM content, mirroring DrmAssetInfoTLV.
 */
public class DrmAssetInfo extends ParcelableModel {

    public static final Parcelable.Creator CREATOR = new DrmAssetInfoCreator();

    /**
     * Fields are public and are read or set directly; reset gives the longs 0 and the strings "".
     */
    public long bitRate;
    public String contentId;
    public String contentUrl;
    public long downloadType;
    public String entitlementId;
    public String field;
    public String packageHash;
    public long platformIds;

    public DrmAssetInfo() {
        super();
    }

    public DrmAssetInfo(final Parcel in) {
        super(in);
    }

    @Override
    protected final void initFields() {
        super.initFields();
    }

    @Override
    public final void reset() {
        super.reset();
        bitRate = 0L;
        contentId = "";
        contentUrl = "";
        downloadType = 0L;
        entitlementId = "";
        field = "";
        packageHash = "";
        platformIds = 0L;
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        // Reads the base data, then a long, two strings, a long, three strings and a long,
        // mirroring writeToParcel; a change in one method must be made in the other.
        super.readFromParcel(in);
        bitRate = in.readLong();
        contentId = in.readString();
        contentUrl = in.readString();
        downloadType = in.readLong();
        entitlementId = in.readString();
        field = in.readString();
        packageHash = in.readString();
        platformIds = in.readLong();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Base class data goes first, matching readFromParcel.
        super.writeToParcel(out, flags);
        out.writeLong(bitRate);
        out.writeString(contentId);
        out.writeString(contentUrl);
        out.writeLong(downloadType);
        out.writeString(entitlementId);
        out.writeString(field);
        out.writeString(packageHash);
        out.writeLong(platformIds);
    }
}
