/*
 * Deferred action for a tapped list item, run through CacheKey's onEvict. It opens the screen for
 * the entry's kind and then removes its own key from the DelayedTaskManager queue.
 */
package com.ralverio.psstore.ui.store;

import android.content.Intent;

import com.ralverio.psstore.ui.psmui.DownloadActivity2;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

import unnamed.ContentPartEntry;

final class DownloadItemAction extends CacheKey {
    final DownloadListActivity activity;
    final DownloadItem item;
    final DelayedTaskManager queue;

    DownloadItemAction(DownloadListActivity activity, DownloadItem item, DelayedTaskManager queue) {
        this.activity = activity;
        this.item = item;
        this.queue = queue;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        Intent intent;
        // Non-pending entries open DownloadActivity2 with the content's details and expect a
        // result under request code 1012. Pending entries start DownloadActivity with the
        // entitlement's ids as extras.
        if (!item.entry.isPending()) {
            // The cast expects the ContentPartEntry that DownloadListModel stores as content; any
            // other type throws ClassCastException.
            ContentPartEntry part = (ContentPartEntry) item.entry.content;
            intent = DownloadActivity2.createIntent(activity.getApplicationContext(),
                    part.getTitle2(), part.getTitle2(),
                    part.getProductId(), part.getImageUrl(), null, null, part.getLink());
            activity.startActivityForResult(intent, 1012);
        } else {
            intent = new Intent(activity.getApplicationContext(), DownloadActivity.class);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("entitlement_id", item.entry.entitlement.productId);
            intent.putExtra("app_name", item.entry.entitlement.rewardType);
            intent.putExtra("sku_id", item.entry.entitlement.entitlementId);
            activity.startActivity(intent);
        }
        // Runs after either branch, so the key is removed whichever activity was started.
        queue.dismiss(getKey());
    }
}
