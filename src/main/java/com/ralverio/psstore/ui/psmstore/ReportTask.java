/*
 * Deferred action queued by ProductActionHandler.onPrimaryClick that opens
 * GriefReportFragmentActivity for the page's current product. onEvict reads the content id and
 * locale from page.product when it runs, not when it is queued. It stores them on the intent
 * through GriefReportNavigator and starts the activity with request code 1014 and the page's
 * result listener. Finally it dismisses its own key from the task manager.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.psmui.GriefReportFragmentActivity;
import com.ralverio.psstore.ui.psmui.GriefReportNavigator;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class ReportTask extends CacheKey {
  final MainPresenter mainPresenter;
  final DelayedTaskManager taskManager;
  final ProductActionHandler owner;


  ReportTask(final ProductActionHandler actionHandler, final MainPresenter mainPresenter,
      final DelayedTaskManager cache) {
    owner = actionHandler;
    this.mainPresenter = mainPresenter;
    taskManager = cache;
  }


  @Override
  public void onEvict() {
    super.onEvict();
    final Context context = owner.page.getContext();
    final String productId = owner.page.product.getContentId();
    final String versionNumber = owner.page.product.getLocale();
    final Intent intent = new Intent(context, GriefReportFragmentActivity.class);
    GriefReportNavigator.setProductId(intent, productId);
    GriefReportNavigator.setTitleVersion(intent, versionNumber);
    mainPresenter.startActivityWithCallback(
        intent, 1014, owner.page.mainStateListener);
    taskManager.dismiss(getKey());
  }
}
