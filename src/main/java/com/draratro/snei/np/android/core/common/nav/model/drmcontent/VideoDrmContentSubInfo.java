/*
 * Adds video fields to a DRM content sub-record and moves them through a Parcel after the
 * DrmContentSubInfo part. readFromParcel mirrors writeToParcel field for field. tvInfo is an
 * optional nested parcelable. drmAssetInfos is a list created by initFields and reused by reset
 * and readFromParcel.
 */
package com.draratro.snei.np.android.core.common.nav.model.drmcontent;

import android.os.Parcel;
import android.os.Parcelable;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TVInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Video part of a DRM content, mirroring VideoDrmContentSubInfoTLV.
 */
public class VideoDrmContentSubInfo extends DrmContentSubInfo {

    /**
     * Parcel uses this when a parcel names this class, for example when DrmContentInfo.subInfo was
     * written from a VideoDrmContentSubInfo.
     */
    public static final Parcelable.Creator CREATOR = new VideoDrmContentSubInfoCreator();

    public String fileId;
    public long firstPlayExpiration;
    public String lcid;
    public String productName;
    public String productionCompany;
    public long salesType;
    public TVInfo tvInfo;
    public List drmAssetInfos;

    public VideoDrmContentSubInfo() {
        super();
    }

    public VideoDrmContentSubInfo(final Parcel in) {
        super(in);
    }

    @Override
    public final void initFields() {
        super.initFields();
        drmAssetInfos = new ArrayList();
    }

    @Override
    public final void reset() {
        super.reset();
        fileId = "";
        firstPlayExpiration = 0L;
        lcid = "";
        productName = "";
        productionCompany = "";
        salesType = 0L;
        tvInfo = null;
        drmAssetInfos.clear();
    }

    @Override
    public final void readFromParcel(final Parcel in) {
        // Superclass fields come first in the parcel, so this call must stay ahead of the field
        // reads.
        super.readFromParcel(in);
        fileId = in.readString();
        firstPlayExpiration = in.readLong();
        lcid = in.readString();
        productName = in.readString();
        productionCompany = in.readString();
        salesType = in.readLong();
        tvInfo = in.readParcelable(TVInfo.class.getClassLoader());
        // This appends to drmAssetInfos, so the list has to be empty here to get a clean copy.
        in.readList(drmAssetInfos, DrmAssetInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeString(fileId);
        out.writeLong(firstPlayExpiration);
        out.writeString(lcid);
        out.writeString(productName);
        out.writeString(productionCompany);
        out.writeLong(salesType);
        out.writeParcelable(tvInfo, flags);
        out.writeList(drmAssetInfos);
    }
}
