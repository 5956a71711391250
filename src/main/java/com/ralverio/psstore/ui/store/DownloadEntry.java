/*
 * Describes one entitlement's download: its app name, return package and activity, APK update flag
 * and file name, the content observer attached to it, and the ordered list of DownloadFileItem
 * parts. The count methods scan that list by skip flag and state, and toString renders every field
 * and each part with its state name for logging. Entries are filled through setters by whoever
 * builds them; nothing here checks that the values agree with one another.
 */
package com.ralverio.psstore.ui.store;

import java.util.ArrayList;
import java.util.List;

import com.ralverio.psstore.util.ApkDescriptor;

public final class DownloadEntry {

    private String entitlementId = null;
    private String appName = null;
    private String returnPackage = null;
    private String returnActivity = null;
    private boolean hasApkUpdate = false;
    private String apkFileName;
    /**
     * Stays null until setObserver is called; getObserver returns whatever was last set.
     */
    private BaseCursorObserver observer = null;

    /**
     * Items keep insertion order; getDownloadList returns this same list object, so changes made
     * through it show up in the counts.
     */
    private List<DownloadFileItem> downloadList = new ArrayList<DownloadFileItem>();

    public final List getDownloadList() {
        return downloadList;
    }

    public final void setObserver(BaseCursorObserver observer) {
        this.observer = observer;
    }

    public final void addDownloadItem(DownloadFileItem item) {
        this.downloadList.add(item);
    }

    public final void setApkFileName(String apkFileName) {
        this.apkFileName = apkFileName;
    }

    public final void setHasApkUpdate(boolean hasApkUpdate) {
        this.hasApkUpdate = hasApkUpdate;
    }

    /**
     * Counts items in state 1, the state toString labels WAITING, whether or not they are skipped;
     * an empty list gives 0.
     */
    public final int countWaiting() {
        int waitingCount = 0;
        List items = downloadList;
        int i = 0;
        for (i = 0; i < items.size(); i++) {
            DownloadFileItem item = (DownloadFileItem) items.get(i);
            if (item.getState() == 1) {
                waitingCount++;
            }
        }
        return waitingCount;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setReturnPackage(String returnPackage) {
        this.returnPackage = returnPackage;
    }

    public final void setReturnActivity(String returnActivity) {
        this.returnActivity = returnActivity;
    }

    public final void setEntitlementId(String entitlementId) {
        this.entitlementId = entitlementId;
    }

    /**
     * Counts items that are not skipped and still in state 0 (NOT_DOWNLOAD); for example, three
     * unskipped items in states 0, 2 and 0 give 2.
     */
    public final int countNotDownloaded() {
        int cnt = 0;
        for (DownloadFileItem dl : downloadList) {
            if (dl.isSkip() == false &&
                    dl.getState() == 0) {
                cnt++;
            }
        }
        return cnt;
    }

    public final boolean isHasApkUpdate() {
        return this.hasApkUpdate;
    }

    public final String getApkFileName() {
        return this.apkFileName;
    }

    /**
     * Counts items whose skip flag is false, whatever their state; since DownloadFileItem starts
     * every item skipped, this stays 0 until setSkip(false) is called on some.
     */
    public final int countActive() {
        int cnt = 0;
        for (DownloadFileItem item : downloadList) {
            if (item.isSkip() == false) {
                cnt++;
            }
        }
        return cnt;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getEntitlementId() {
        return entitlementId;
    }

    public final String getReturnPackage() {
        return returnPackage;
    }

    public final String getReturnActivity() {
        return returnActivity;
    }

    public final BaseCursorObserver getObserver() {
        return observer;
    }

    /**
     * Builds a one-line dump: the entry fields, then downloadList as brace-wrapped items separated
     * by commas, each with MD5, size, URI, state, skip, wifiOnly and addQuery.
     */
    @Override
    public final String toString() {

        StringBuilder result = new StringBuilder();
        result.append("appName=");
        result.append(appName);
        result.append(", ");
        result.append("entitlemetId=");
        result.append(entitlementId);
        result.append(", ");
        result.append("returnPackage=");
        result.append(returnPackage);
        result.append(", ");
        result.append("returnActivity=");
        result.append(returnActivity);
        result.append(", ");
        result.append("hasApkUpdate=");
        result.append(hasApkUpdate);
        result.append(", ");
        result.append("apkFileName=");
        result.append(apkFileName);
        result.append(", ");
        result.append("downloadList=");
        result.append("{");

        List items = downloadList;
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append("{");

            DownloadFileItem dlItem = (DownloadFileItem) items.get(i);
            // Each item needs a file info with a URL, since getUrl().toString() is called on it
            // unconditionally.
            ApkDescriptor fileInfo = dlItem.getFileInfo();
            result.append("MD5=%s");
            result.append(fileInfo.getMd5());
            result.append(", ");
            result.append("size=");
            result.append(fileInfo.getSize());
            result.append(", ");
            result.append("URI=");
            result.append(fileInfo.getUrl().toString());
            result.append(", ");
            result.append("downloadState=");
            int downloadState = dlItem.getState();
            // Maps the numeric state to a label and then appends the number itself, so state 2
            // prints as RUNNING(2) and an unmapped value such as 7 prints as Unknown(7).
            switch (downloadState) {
            case 0:
                result.append("NOT_DOWNLOAD");
                break;
            case 1:
                result.append("WAITING");
                break;
            case 2:
                result.append("RUNNING");
                break;
            case 3:
                result.append("CHECKING_FILE_HASH");
                break;
            case 4:
                result.append("FILE_HASH_OK");
                break;
            case 5:
                result.append("FILE_HASH_NG");
                break;
            default:
                result.append("Unknown");
                break;
            }
            result.append("(");
            result.append(downloadState);
            result.append(")");
            result.append(", ");
            result.append("skip=");
            result.append(dlItem.isSkip());
            result.append(", ");
            result.append("wifiOnly=");
            result.append(dlItem.isWifiOnly());
            result.append(", ");
            result.append("addQuery=");
            result.append(dlItem.getAddQuery());
            result.append("}");
        }
        result.append("}");

        return result.toString();
    }
}
