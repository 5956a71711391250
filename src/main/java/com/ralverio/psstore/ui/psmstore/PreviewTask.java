/*
 * Deferred action that opens the image preview screen for a product. onEvict builds an intent
 * carrying the selected image position and the item's image URLs. It starts PreviewActivity
 * through the main presenter with request code 1013 and the page's activity-result listener. It
 * then dismisses its own key from the task manager and records a preview event for the page's
 * current product.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Intent;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.psmui.PreviewActivity;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

import unnamed.PreviewEvents;
import unnamed.StoreItem;

final class PreviewTask extends CacheKey {
  final int position;
  final StoreItem item;
  final MainPresenter mainPresenter;
  final DelayedTaskManager taskManager;
  final ProductActionHandler owner;


  PreviewTask(final ProductActionHandler actionHandler, final int index,
      final StoreItem details, final MainPresenter main, final DelayedTaskManager cache) {
    owner = actionHandler;
    position = index;
    item = details;
    mainPresenter = main;
    taskManager = cache;
  }


  @Override
  public void onEvict() {
    super.onEvict();
    final Intent intent = new Intent(owner.page.getContext(), PreviewActivity.class);
    intent.putExtra("Select_Position", position);
    intent.putStringArrayListExtra("Image_Url", item.getImageUrls());
    mainPresenter.startActivityWithCallback(
        intent, 1013, owner.page.mainStateListener);
    taskManager.dismiss(getKey());
    PreviewEvents.trackPreview(owner.page.product.getContentId());

  }
}
