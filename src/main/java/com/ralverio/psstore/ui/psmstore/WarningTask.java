/*
 * Deferred step queued by ProductActionHandler.onItemClick, with a SKU's end time as flags. When
 * any bit at or above bit 31 is set it shows the page's DialogProvider dialog. Otherwise it shows
 * a confirm dialog wired to the page's retry listeners. In both cases it then dismisses its own
 * key.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.GlobalState;

final class WarningTask extends CacheKey {
  final long flags;
  final ProductActionHandler owner;
  final DelayedTaskManager taskManager;


  WarningTask(final ProductActionHandler actionHandler, final long swap, final DelayedTaskManager cache) {
    owner = actionHandler;
    flags = swap;
    taskManager = cache;
  }


  @Override
  public void onEvict() {
    super.onEvict();
    if ((flags & ~0x7fffffffL) != 0L) {
      ProductPage.requestDialog(owner.page);
    } else {
      GlobalState.getMainScreen().showConfirmDialog(
          -2146955156, owner.page.cancelClickListener,
          owner.page.dismissListener);
    }
    taskManager.dismiss(getKey());
  }
}
