/*
 * Holds one downloadable file: its descriptor, a numeric type, an extra query string, and mutable
 * state, skip and Wi-Fi-only flags that callers update as the download proceeds.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.ApkDescriptor;

public final class DownloadFileItem {

    private int state;
    private boolean skip;
    private int type;
    private ApkDescriptor fileInfo;
    private boolean wifiOnly;
    private String addQuery;

    /**
     * A new item starts skipped, in state 0 and not Wi-Fi-only; callers must call setSkip(false)
     * before it counts as active in DownloadEntry.
     */
    public DownloadFileItem(ApkDescriptor mainInfo, int mainType, String addString) {
        fileInfo = mainInfo;
        skip = true;
        state = 0;
        type = mainType;
        wifiOnly = false;
        addQuery = addString;
    }

    public final ApkDescriptor getFileInfo() {
        return fileInfo;
    }

    public final void setState(int state2) {
        state = state2;
    }

    public final void setSkip(boolean skip) {
        this.skip = skip;
    }

    public final void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public final boolean isSkip() {
        return skip;
    }

    public final int getState() {
        return state;
    }

    public final int getType() {
        return type;
    }

    public final boolean isWifiOnly() {
        return wifiOnly;
    }

    public final String getAddQuery() {
        return addQuery;
    }
}
