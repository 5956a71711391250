/*
 * Deferred purchase step queued by ProductActionHandler.onSubmit. onEvict records an analytics
 * event chosen from the first SKU. It then calls ProductPage.startPurchase with that same first
 * SKU and the stored StoreItem, and dismisses its own key.
 */
package com.ralverio.psstore.ui.psmstore;

import java.util.ArrayList;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

import unnamed.DetailEvents;
import unnamed.ListUtils;
import unnamed.MetaDetails;
import unnamed.StoreItem;

final class PurchaseTask extends CacheKey {
  final StoreItem info;
  final DelayedTaskManager handler;
  final ProductActionHandler owner;


  PurchaseTask(final ProductActionHandler actionHandler, final StoreItem item,
      final DelayedTaskManager cache) {
    owner = actionHandler;
    info = item;
    handler = cache;
  }


  @Override
  public void onEvict() {
    super.onEvict();
    final ArrayList sales = owner.page.product.getSkus();
    if (sales != null && !sales.isEmpty()) {
      final MetaDetails meta = (MetaDetails) sales.get(0);
      final String skuId = meta.getSkuId();
      // A start time of 1 selects the quick-purchase events: a free download for an empty item,
      // buy-now otherwise. Other SKUs log only when a bit at or above bit 31 is set in the end
      // time, the same test startPurchase uses.
      if (meta.getStartTime() == 1L) {
        // Quick purchase - Free item
        if (ListUtils.isEmptyItem(meta)) {
          DetailEvents.trackFreeDownload(skuId);
        } else {
          // Quick purchase
          DetailEvents.trackBuyNow(skuId);
        }
      } else {
        // Purchased download
        if ((meta.getEndTime() & ~0x7fffffffL) != 0L) {
          DetailEvents.trackPurchasedDownload(skuId);
        }
      }
    }
    ProductPage.startPurchase(owner.page,
        ListUtils.firstOrNull(owner.page.product.getSkus()), info);
    handler.dismiss(getKey());
  }


}
