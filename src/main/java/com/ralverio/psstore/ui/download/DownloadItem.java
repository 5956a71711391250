/*
 * Holds one queued game download as a value record. The store status, names, ids, size,
 * notification id and Wi-Fi flag are fixed at construction, and only the download manager id can
 * change later, through setDlmId. getDownloadPath derives the package file name from the content
 * id, and toString gives a one-line dump for logs.
 */
package com.ralverio.psstore.ui.download;

public final class DownloadItem {
    private final String titleId;
    private final long size;
    /**
     * Not final because the download id is assigned after the record is built; the list loader
     * treats a negative value as meaning no download was registered.
     */
    private long dlmId;
    private final String contentId;
    private final String appName;
    private final String appVersion;
    private final int notifyId;
    private final int status;
    private final int needWifi;

    public DownloadItem(int status, String appName, String titleId, String contentId, String appVersion, long dlmId, long size, int notifyId, int needWifi) {
        this.status = status;
        this.appName = appName;
        this.titleId = titleId;
        this.contentId = contentId;
        this.appVersion = appVersion;
        this.dlmId = dlmId;
        this.size = size;
        this.notifyId = notifyId;
        this.needWifi = needWifi;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setDlmId(long value) {
        this.dlmId = value;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getTitleId() {
        return this.titleId;
    }

    public final String getContentId() {
        return this.contentId;
    }

    /**
     * Name of the package file in the store, after the content id.
     */
    public final String getDownloadPath() {
        // Plain string concatenation, so a null content id yields "null.pkg" rather than an
        // exception.
        return this.contentId + ".pkg";
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final long getSize() {
        return this.size;
    }

    public final long getDlmId() {
        return this.dlmId;
    }

    public final int getNotifyId() {
        return this.notifyId;
    }

    public final int isNeedWifi() {
        return this.needWifi;
    }

    @Override
    public final String toString() {
        // Every field is followed by a space, so the result ends with a trailing space; a null
        // name or id is printed as "null".
        StringBuffer sb = new StringBuffer();
        sb.append("stat=").append(this.status).append(" ");
        sb.append("AppName=").append(this.appName).append(" ");
        sb.append("GameTitleId=").append(this.titleId).append(" ");
        sb.append("ContentId=").append(this.contentId).append(" ");
        sb.append("AppVer=").append(this.appVersion).append(" ");
        sb.append("DlmId=").append(this.dlmId).append(" ");
        sb.append("Size=").append(this.size).append(" ");
        sb.append("NotifyId=").append(this.notifyId).append(" ");
        sb.append("NeedWifi=").append(this.needWifi).append(" ");
        return sb.toString();
    }
}
