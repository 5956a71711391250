/*
 * Tracks a set of DownloadEntry objects keyed by entitlement id, with the most recently added id
 * treated as current. addEntitlement must run first: the setters, getStoreItem and setEntitlement
 * all act on the entry findCurrentEntry finds for that id. setEntitlement turns an entitlement's
 * package manifest into DownloadFileItem parts, and finishDownload asks the activity to apply its
 * next pending entitlement. Simple flags for requested, finished, state and progress back the
 * interface getters.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.util.ApkDescriptor;
import com.ralverio.psstore.util.Entitlement2;
import com.ralverio.psstore.util.PackageManifest;

import unnamed.ContentStorage;
import unnamed.DownloadCheckHost;
import unnamed.DownloadStateHost;
import unnamed.EntitlementHost;
import unnamed.ErrorHost;
import unnamed.RequestCodeSource;
import unnamed.StepModel;
import unnamed.StoreCommandTarget;

final class DownloadStateController extends CommandHost implements RequestCodeSource, StepModel, DownloadStateHost, DownloadCheckHost, EntitlementHost, ErrorHost, StoreCommandTarget {

    public DownloadStateController(DownloadActivity activity, Activity host) {
        super(host);
        this.activity = activity;
    }

    /**
     * Static accessor that sets state to 1 and returns that value; getTotal later reports it.
     */
    static int markStarted(DownloadStateController controller) {
        controller.state = 1;
        return 1;
    }

    /**
     * Linear search comparing each entry's id to the current one; returns the first match, or null
     * when none matches.
     */
    private DownloadEntry findCurrentEntry() {
        for (DownloadEntry dl : entries) {
            if (dl.getEntitlementId().equals(entitlementId)) {
                return dl;
            }
        }
        return null;
    }

    @Override
    public final int getTotal() {
        return state;
    }

    @Override
    public final void setCurrent(int value) {
        progress = value;
    }

    /**
     * A null result only clears the stored entitlement. Otherwise every zpak becomes a type 1
     * item, then the main APK is added last as type 0, all sharing one query string built from the
     * ticket value and current account id; the APK file name is the URL's last path segment, e.g.
     * .../files/main.apk gives main.apk.
     */
    @Override
    public final void setEntitlement(Entitlement2 result) {
        request = result;
        if (request != null) {
            String tmpAddQuery =
                    ContentStorage.buildQueryString(ContentStorage.getTicketValue(
                            activity.getApplicationContext(), request.getEntitlementId()),
                            ContentStorage.getCurrentAccountId());
            PackageManifest pm = request.getManifest();
            ApkDescriptor fileInfo;
            fileInfo = pm.getMainApk();
            findCurrentEntry().setApkFileName(fileInfo.getUrl().getLastPathSegment());
            for (ApkDescriptor zpakInfo : (List<ApkDescriptor>) pm.getZpaks()) {
                DownloadFileItem item =
                        new DownloadFileItem(zpakInfo, 1, tmpAddQuery);
                findCurrentEntry().addDownloadItem(item);
            }
            DownloadFileItem downloadFileItem =
                    new DownloadFileItem(pm.getMainApk(), 0,
                            tmpAddQuery);
            findCurrentEntry().addDownloadItem(downloadFileItem);
            findCurrentEntry().setReturnPackage(pm.getPackageName());
        }
    }

    // add new state
    public final void addEntitlement(String newId) {
        // The new id becomes current, so later setters act on this new entry even if older entries
        // remain in the list.
        this.entitlementId = newId;
        DownloadEntry newEntry = new DownloadEntry();
        newEntry.setEntitlementId(newId);
        entries.add(newEntry);
    }

    public final void setRequested(boolean newState) {
        requested = newState;
    }

    @Override
    public final int getCurrent() {
        return progress;
    }

    // update current state
    public final void setAppName(String name) {
        findCurrentEntry().setAppName(name);
    }

    @Override
    public final DownloadEntry getStoreItem() {
        return findCurrentEntry();
    }

    public final void setReturnPackage(String pkgName) {
        findCurrentEntry().setReturnPackage(pkgName);
    }

    public final void setReturnActivity(String actName) {
        findCurrentEntry().setReturnActivity(actName);
    }

    @Override
    public final boolean isDone() {
        return finished;
    }

    @Override
    public final void finishDownload() {
        // Does nothing when the activity has no pending entitlements left.
        if (activity.entitlements.size() > 0) {
            activity.applyNextEntitlement();
        }
    }

    @Override
    public final Entitlement2 getEntitlementInfo() {
        return request;
    }

    @Override
    public final String getContentId() {
        return entitlementId;
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }

    @Override
    public final boolean isConnected() {
        return requested;
    }

    private List<DownloadEntry> entries = new ArrayList<DownloadEntry>();
    private boolean requested = false;
    private boolean finished = false;
    int state = 0;
    private int progress = 0;

    private Entitlement2 request;
    private String entitlementId = null;
    final DownloadActivity activity;

    @Override
    public final int getRequestCode() {
        // Returns 1 once setFinished has been called, and 2 before that.
        int res = (finished ? 1 : 2);
        return res;
    }

    public final void setFinished() {
        finished = true;
    }
}
