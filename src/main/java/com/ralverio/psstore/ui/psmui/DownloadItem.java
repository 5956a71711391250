/*
 * Holds the state of one download in DownloadActivity2 and serves it to the command interfaces it
 * implements. The same name string is returned as content id, file path and URL. The version file,
 * icon, image URL and download info are filled in through setters. At construction only the label
 * (empty) and the owning activity are set; every other field starts null. getPackageSize and
 * getVersion read the version file directly, so check isVersionLoaded first, as
 * DownloadErrorCallback does.
 */
package com.ralverio.psstore.ui.psmui;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ralverio.psstore.ui.download.GameDownloadInfo2;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.util.SignInPreferences;
import com.ralverio.psstore.util.VersionFile;

import unnamed.DownloadInfoTarget;
import unnamed.DownloadRequest;
import unnamed.DrmInstallTarget;
import unnamed.ImageTarget;
import unnamed.PackageSizeSource;
import unnamed.VersionFileTarget;

final class DownloadItem extends CommandHost implements DownloadInfoTarget, PackageSizeSource, VersionFileTarget,
                                                        ImageTarget, DrmInstallTarget, DownloadRequest {

    private String name;
    private VersionFile versionFile;
    private Bitmap icon;
    private String imageUrl;
    private GameDownloadInfo2 downloadInfo;
    private String label;
    /**
     * Used only as the context source for getDownloadId.
     */
    final DownloadActivity2 activity;

    public DownloadItem(final DownloadActivity2 activity, final Activity hostActivity) {
        super(hostActivity);
        this.name = null;
        this.versionFile = null;
        this.icon = null;
        this.imageUrl = null;
        this.downloadInfo = null;
        // The label starts empty rather than null, so getLabel returns null only if setLabel(null)
        // is called.
        this.label = "";
        this.activity = activity;
    }

    @Override
    public final GameDownloadInfo2 getDownloadInfo() {
        return this.downloadInfo;
    }

    @Override
    public final void setImage(final Bitmap icon) {
        this.icon = icon;
    }

    public final void setDownloadInfo(final GameDownloadInfo2 downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void setVersionFile(final VersionFile versionFile) {
        this.versionFile = versionFile;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    @Override
    public final VersionFile getVersionFile() {
        return this.versionFile;
    }

    public final void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    @Override
    public final Bitmap getIcon() {
        return this.icon;
    }

    @Override
    public final long getPackageSize() {
        // Throws NullPointerException until setVersionFile has been given a non-null file; guard
        // the call with isVersionLoaded.
        return this.versionFile.getPackageSize();
    }

    @Override
    public final boolean isVersionLoaded() {
        return this.versionFile != null;
    }

    /**
     * The name set by DownloadActivity2 is the content id.
     */
    @Override
    public final String getContentId() {
        return this.name;
    }

    @Override
    public final boolean hasImage() {
        return this.icon != null;
    }

    /**
     * The version file and the content license are both looked up by the content id.
     */
    @Override
    public final String getFilePath() {
        return this.name;
    }

    /**
     * The content to fetch is named by its content id.
     */
    @Override
    public final String getUrl() {
        return this.name;
    }

    @Override
    public final long getDownloadId() {
        // Reads the fallback account id from SignInPreferences through the application context. It
        // is looked up again on every call, not stored.
        return SignInPreferences.getFallbackAccountId(activity.getApplicationContext());
    }

    public final String getVersion() {
        // Has the same precondition as getPackageSize: the version file must already be set.
        return this.versionFile.getVersion();
    }
}
