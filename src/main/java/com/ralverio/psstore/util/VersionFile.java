package com.ralverio.psstore.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.snei.np.android.game.util.PsmUrlBuilder;

/**
 * Contents of a title's version.xml: content id, application version, runtime version and
 * package size. The package file is named after the content id.
 */
public final class VersionFile implements Parcelable {

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new VersionFileCreator();

    private final String contentId;
    private final String appVersion;
    private final String runtimeVersion;
    /**
     * The runtime version has no getter; it is only carried through the parcel.
     */
    private final long packageSize;

    public VersionFile(String contentId, String appVersion, String runtimeVersion, long packageSize) {
        this.contentId = contentId;
        this.appVersion = appVersion;
        this.runtimeVersion = runtimeVersion;
        this.packageSize = packageSize;
    }

    /**
     * Reads in the order writeToParcel writes; the marker only selects this constructor.
     */
    VersionFile(Parcel in, byte marker) {
        this.contentId = in.readString();
        this.appVersion = in.readString();
        this.runtimeVersion = in.readString();
        this.packageSize = in.readLong();
    }

    public final String getContentId() {
        return this.contentId;
    }

    /**
     * The application version.
     */
    public final String getVersion() {
        return this.appVersion;
    }

    public final long getPackageSize() {
        return this.packageSize;
    }

    /**
     * Name of the package file on the CDN.
     */
    public final String getFileName() {
        // For a content id of "ABC" this gives "ABC.pkg"; getUrl builds on the same name.
        return this.contentId + ".pkg";
    }

    /**
     * Location of the package file on the CDN.
     */
    public final String getUrl() {
        return PsmUrlBuilder.buildPackageUrl(this.contentId, getFileName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order and this set of fields in step with the Parcel constructor.
        dest.writeString(this.contentId);
        dest.writeString(this.appVersion);
        dest.writeString(this.runtimeVersion);
        dest.writeLong(this.packageSize);
    }
}
