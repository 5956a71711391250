/*
 * Holds one DRM content record as public fields and carries it across Android Parcels.
 * writeToParcel writes the superclass part and then each field in a fixed order. readFromParcel
 * must consume them in that same order, so the two methods change together. reset restores empty
 * defaults. Both reset and readFromParcel work on the rewards list that initFields creates.
 * subInfo holds a nested parcelable that keeps its concrete subclass through the trip.
 */
package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.RewardInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * DRM content record, copied from DRM_CONTENT_INFO_TLV by DrmContentInfoConverter.
 */
public class DrmContentInfo extends ParcelableModel {

    /**
     * Parcel looks up this public static field on the class named in the parcel when it reads an
     * instance back.
     */
    public static final Parcelable.Creator CREATOR = new DrmContentInfoCreator();

    public long beginDate;
    public String contentId;
    public String contentUrl;
    public long drmContentType;
    public long drmType;
    public long endDate;
    public long gracePeriod;
    public String imageUrl;
    public long isDownloadable;
    public String localLibraryPath1;
    public String localLibraryPath2;
    public long packageSize;
    public long platformIds;
    public String productId;
    public long releaseDate;
    public String spName;
    public String titleName;
    public long activationType;
    /**
     * This is a raw list of RewardInfo elements, created once by initFields and never replaced.
     * reset and readFromParcel change its contents in place.
     */
    public List rewards;
    /**
     * May be null. A VideoDrmContentSubInfo stored here comes back as VideoDrmContentSubInfo,
     * because writeParcelable records the runtime class name.
     */
    public DrmContentSubInfo subInfo;

    public DrmContentInfo() {
        super();
    }

    public DrmContentInfo(final Parcel in) {
        super(in);
    }

    @Override
    protected final void initFields() {
        super.initFields();
        rewards = new ArrayList();
    }

    @Override
    public final void reset() {
        super.reset();
        beginDate = 0L;
        // Strings reset to the empty string, but readFromParcel can still leave null where a null
        // string was written.
        contentId = "";
        contentUrl = "";
        drmContentType = 0L;
        drmType = 0L;
        endDate = 0L;
        gracePeriod = 0L;
        imageUrl = "";
        isDownloadable = 0L;
        localLibraryPath1 = "";
        localLibraryPath2 = "";
        packageSize = 0L;
        platformIds = 0L;
        productId = "";
        releaseDate = 0L;
        spName = "";
        titleName = "";
        activationType = 0L;
        // Clears in place, so this throws a NullPointerException if initFields has not run first.
        rewards.clear();
        subInfo = null;
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        super.readFromParcel(in);
        beginDate = in.readLong();
        contentId = in.readString();
        contentUrl = in.readString();
        drmContentType = in.readLong();
        drmType = in.readLong();
        endDate = in.readLong();
        gracePeriod = in.readLong();
        imageUrl = in.readString();
        isDownloadable = in.readLong();
        localLibraryPath1 = in.readString();
        localLibraryPath2 = in.readString();
        packageSize = in.readLong();
        platformIds = in.readLong();
        productId = in.readString();
        releaseDate = in.readLong();
        spName = in.readString();
        titleName = in.readString();
        activationType = in.readLong();
        // readList adds the decoded elements to the existing list, so the list should be empty
        // when this runs. The RewardInfo class loader lets Parcel resolve each element's CREATOR.
        in.readList(rewards, RewardInfo.class.getClassLoader());
        subInfo = in.readParcelable(DrmContentSubInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(beginDate);
        out.writeString(contentId);
        out.writeString(contentUrl);
        out.writeLong(drmContentType);
        out.writeLong(drmType);
        out.writeLong(endDate);
        out.writeLong(gracePeriod);
        out.writeString(imageUrl);
        out.writeLong(isDownloadable);
        out.writeString(localLibraryPath1);
        out.writeString(localLibraryPath2);
        out.writeLong(packageSize);
        out.writeLong(platformIds);
        out.writeString(productId);
        out.writeLong(releaseDate);
        out.writeString(spName);
        out.writeString(titleName);
        out.writeLong(activationType);
        out.writeList(rewards);
        out.writeParcelable(subInfo, flags);
    }
}
