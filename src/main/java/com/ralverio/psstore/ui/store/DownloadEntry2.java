/*
 * Holds one download row's data: an entitlement, its content item, and a size, finished flag and
 * selected flag that DownloadListModel fills in later.
 */
package com.ralverio.psstore.ui.store;

import com.draratro.snei.np.android.core.common.nav.model.cam.ServiceEntitlement;

import unnamed.ByteSizeFormatter;
import unnamed.BitmapItem;

final class DownloadEntry2 {
    ServiceEntitlement entitlement = null;
    BitmapItem content = null;
    long size = 0;
    boolean finished = false;
    boolean selected = false;

    /**
     * Fixed at construction: true for entries built by DownloadListModel.updateEntitlements, false
     * for updateEntitlements2.
     */
    private boolean pending = false;

    public DownloadEntry2(ServiceEntitlement entitlement, boolean pending) {
        this.entitlement = entitlement;
        this.pending = pending;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final String getSizeText() {
        // A size of 0 means unknown and yields an empty string instead of a formatted size.
        return (size == 0 ? "" : ByteSizeFormatter.format(size));
    }

    public final boolean isPending() {
        return pending;
    }
}
