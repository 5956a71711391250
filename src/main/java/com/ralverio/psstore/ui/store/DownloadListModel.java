/*
 * Model behind the download list, driven by command steps through the interfaces it implements.
 * updateEntitlements2 matches entitlements to content entries and fills availableItems with
 * non-pending entries, and updateEntitlements fills purchasedItems with pending ones. Steps then
 * walk a list with a one-based position set by setCurrent, and the per-item callbacks act on the
 * entry at position - 1. totalCount reports the size of the list that was filled last.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import com.ralverio.psstore.util.Entitlement2;
import com.ralverio.psstore.util.GlobalState;
import com.draratro.snei.np.android.core.common.nav.model.cam.ServiceEntitlement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.StepModel;
import unnamed.ServiceListModel;
import unnamed.ValueResolver;
import unnamed.EntitlementHost;
import unnamed.ErrorHost;
import unnamed.EntitlementListTarget;
import unnamed.EntitlementRefreshTarget;
import unnamed.RefreshTarget;
import unnamed.PackageVersionTarget;
import unnamed.ContentPartEntry;

final class DownloadListModel extends CommandHost implements StepModel, ServiceListModel, ValueResolver, EntitlementHost, ErrorHost, EntitlementListTarget,
        EntitlementRefreshTarget, RefreshTarget, PackageVersionTarget {
    /**
     * Each is either replaced by a sorted list or appended to from a service collection;
     * getEntitlements and getEntitlements2 return them.
     */
    private List primaryItems;
    private List secondaryItems;

    /**
     * Maps a purchased entry's productId to the Entitlement2 stored by setEntitlement.
     */
    private Map iconCache = new HashMap();

    private ArrayList availableItems;
    private ArrayList purchasedItems;

    private int totalCount = 0;
    /**
     * One-based index into the current list. It is 0 after reset, so per-item calls need
     * setCurrent first or the index becomes -1.
     */
    private int position = 0;

    public DownloadListModel(Activity activity) {
        super(activity);
        this.availableItems = new ArrayList();
        this.purchasedItems = new ArrayList();
    }

    @Override
    public final int getTotal() {
        return this.totalCount;
    }

    @Override
    public final void setCurrent(int position) {
        this.position = position;
    }

    @Override
    public final void showVersionInfo(long size, boolean finished, boolean selected) {
        // Indexes purchasedItems, so position 1 updates the first purchased entry.
        DownloadEntry2 entry = (DownloadEntry2) this.purchasedItems.get(this.position - 1);
        entry.size = size;
        entry.finished = finished;
        entry.selected = selected;
    }

    @Override
    public final void setEntitlement(Entitlement2 entitlement) {
        iconCache.put(getContentId(), entitlement);
    }

    @Override
    public final void updateEntitlements2(ArrayList entries, List entitlements) {
        // An empty content list leaves availableItems and totalCount unchanged.
        if (!entries.isEmpty()) {
            Iterator iter1 = entitlements.iterator();
            while (iter1.hasNext()) {
                ServiceEntitlement entitlement = (ServiceEntitlement) iter1.next();
                Iterator iter2 = entries.iterator();
                while (iter2.hasNext()) {
                    ContentPartEntry entry = (ContentPartEntry) iter2.next();
                    // Each entitlement is matched to the first content entry whose title is a
                    // prefix of its entitlementId, so an id "ABC-01" matches title "ABC".
                    // Entitlements with no match are dropped.
                    if (entitlement.entitlementId.startsWith(entry.getTitle())) {
                        DownloadEntry2 downloadEntry = new DownloadEntry2(entitlement, false);
                        downloadEntry.content = entry;
                        availableItems.add(downloadEntry);
                        break;
                    }
                }
            }
            // Counts the whole list, including entries from earlier calls, until notifyChanged2
            // clears it.
            this.totalCount = availableItems.size();
        }
    }

    @Override
    public final void setServices(Collection collection) {
        if (primaryItems == null) {
            primaryItems = new ArrayList();
        }
        primaryItems.addAll(collection);
    }

    @Override
    public final void setSortedEntitlements2(List sortedEntitlements) {
        this.secondaryItems = sortedEntitlements;
    }

    @Override
    public final int getCurrent() {
        return this.position;
    }

    @Override
    public final int resolve(int commandId) {
        // Commands 1001 and 1002 resolve to 3 when the launch mode is 2 and to 1 otherwise; every
        // other command resolves to 2.
        switch (commandId) {
            case 1001:
            case 1002:
                int launchMode = GlobalState.getLaunchMode();
                return launchMode != 2 ? 1 : 3;
            default:
                return 2;
        }
    }

    @Override
    public final void updateEntitlements(ArrayList entries, List entries2) {
        if (!entries.isEmpty()) {
            Iterator iter1 = entries2.iterator();
            while (iter1.hasNext()) {
                ServiceEntitlement entitlement = (ServiceEntitlement) iter1.next();
                Iterator iter2 = entries.iterator();
                while (iter2.hasNext()) {
                    ContentPartEntry entry = (ContentPartEntry) iter2.next();
                    if (entitlement.entitlementId.startsWith(entry.getTitle())) {
                        DownloadEntry2 downloadEntry = new DownloadEntry2(entitlement, true);
                        downloadEntry.content = entry;
                        purchasedItems.add(downloadEntry);
                        break;
                    }
                }
            }
            // Same matching as updateEntitlements2, but the entries are marked pending and go into
            // purchasedItems, which notifyChanged clears.
            this.totalCount = purchasedItems.size();
        }
    }

    @Override
    public final void setBaseServices(Collection services) {
        if (this.secondaryItems == null) {
            this.secondaryItems = new ArrayList();
        }
        this.secondaryItems.addAll(services);
    }

    @Override
    public final void setSortedEntitlements(List sortedEntitlements) {
        this.primaryItems = sortedEntitlements;
    }

    @Override
    public final boolean isEligible() {
        // Eligible only once GlobalState holds a catalog handler.
        return GlobalState.getCatalogHandler() != null;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final List getEntitlements2() {
        return this.secondaryItems;
    }

    @Override
    public final void reset2() {
        this.position = 0;
        this.totalCount = 0;
    }

    @Override
    public final String getContentId() {
        // The productId of the purchased entry at position - 1; setEntitlement and getVersion key
        // iconCache on it.
        return ((DownloadEntry2) purchasedItems.get(position - 1)).entitlement.productId;
    }

    @Override
    public final boolean isRetryable() {
        return true;
    }

    @Override
    public final void notifyChanged2() {
        this.availableItems.clear();
    }

    public final List getAvailableItems() {
        return this.availableItems;
    }

    public final List getPurchasedItems() {
        return this.purchasedItems;
    }

    @Override
    public final List getEntitlements() {
        return this.primaryItems;
    }

    @Override
    public final void reset() {
        this.position = 0;
        this.totalCount = 0;
    }

    @Override
    public final void notifyChanged() {
        this.purchasedItems.clear();
    }

    @Override
    public final void refresh() {
        // Indexes availableItems and copies the content's time value into the entry's size, which
        // getSizeText then formats.
        DownloadEntry2 entry = (DownloadEntry2) this.availableItems.get(this.position - 1);
        entry.size = ((ContentPartEntry) entry.content).getTime();
    }

    @Override
    public final Entitlement2 getVersion() {
        // Returns null when setEntitlement stored nothing for the current product id.
        return (Entitlement2) iconCache.get(getContentId());
    }
}
