/*
 * Turns button and list events from the product detail view into actions on its ProductPage. Most
 * handlers act only while the page is started, and none of them runs the work directly. Each one
 * wraps the work in a ShareTask, PurchaseTask, PreviewTask, WarningTask or ReportTask and adds it
 * to the main screen's DelayedTaskManager; every task does its work in onEvict and finishes by
 * dismissing its own key. onProductUpdated stores freshly loaded details on the page and starts a
 * deferred purchase once. onLoadError picks a retry, back navigation or error dialog from the
 * failure's message code.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LegalNoticeChecker;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;

import java.util.ArrayList;

import unnamed.ContentEntry2;
import unnamed.ExitAction;
import unnamed.ListUtils;
import unnamed.MetaDetails;
import unnamed.StoreItem;

/**
 * ボタンイベントを行う処理を実装するクラス.<br>
 */
final class ProductActionHandler implements ProductActionListener {
  /** 子要素 */
  final ProductDetailView view;
  /** 親要素 */
  final ProductPage page;


  /**
   * @param ownerPage 親要素
   * @param detailView 子要素
   */
  ProductActionHandler(final ProductPage ownerPage, final ProductDetailView detailView) {
    page = ownerPage;
    view = detailView;
  }


  @Override
  public final void onSecondaryClick() {
    // Ignored unless the page is started, so taps arriving before start or after stop do nothing.
    if (page.isStarted()) {
      LegalNoticeChecker.requireLegalNotice(GlobalState.getMainScreen()
          .getActivity2());
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onAction(final ContentEntry2 details) {
    if (page.isStarted()) {
      // Title and id are captured now, so the shared text reflects these details rather than later
      // page state.
      final String title = details.getTitle();
      final String productId = details.getContentId();
      final MainPresenter main = GlobalState.getMainScreen();
      final PsmMainActivity activity = main.getActivity2();
      final DelayedTaskManager activityHolder = main.getActivityHolder();
      if (!activityHolder.add(new ShareTask(this, productId, activity, title, activityHolder))) {

      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onSubmit(final ArrayList skus, final StoreItem storeItem) {
    Logger.markStep();
    if (page.isStarted()) {
      // Stored on the page before queuing, because PurchaseTask reads the SKU list from
      // page.product when it runs, and onProductUpdated reuses ratingInfo for a deferred purchase.
      page.product.setSkus(skus);
      page.ratingInfo = storeItem;
      final DelayedTaskManager activityHolder =
          GlobalState.getMainScreen().getActivityHolder();
      if (!activityHolder.add(new PurchaseTask(this, storeItem, activityHolder))) {

      }
    }
  }


  @Override
  public final void onLoadError(final int tag) {
    final StoreBrowserController screen = GlobalState.getPsmStoreScreen();
    switch (MessageDialogs.getMessageCode(tag)) {
      case -2146955249:
        screen.requestData(tag);
        break;
      // For this code, a paused page navigates back instead of retrying asynchronously.
      case -2146955148:
        if (page.isPaused()) {
          screen.handleBack();
        } else {
          screen.requestDataAsync(tag);
        }
        break;
      default:
        // ProductDialogListener sets productId once the dialog reports state 2, so later errors
        // for that product show no further dialog until setItem switches to a different product.
        if (page.productId == null) {
          // 商品IDが保持されていない場合のみダイアログを表示する
          GlobalState.getMainScreen().handleTerminate(tag, new ProductDialogListener(this),
              ExitAction.NOP);
        }
        break;
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onImageSelected(final int viewId, final StoreItem details) {
    Logger.markStep();
    if (page.isStarted()) {
      final MainPresenter main = GlobalState.getMainScreen();
      final DelayedTaskManager activityHolder = main.getActivityHolder();
      if (!activityHolder.add(new PreviewTask(this, viewId, details, main, activityHolder))) {

      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onItemClick(final MetaDetails item) {
    if (page.isStarted()) {
      // The SKU's end time is passed as the flag word that WarningTask tests.
      final long sku = item.getEndTime();
      final DelayedTaskManager activityHolder =
          GlobalState.getMainScreen().getActivityHolder();
      if (!activityHolder.add(new WarningTask(this, sku, activityHolder))) {

      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onPrimaryClick() {
    if (page.isStarted()) {
      final MainPresenter main = GlobalState.getMainScreen();
      final DelayedTaskManager activityHolder = main.getActivityHolder();
      if (!activityHolder.add(new ReportTask(this, main, activityHolder))) {

      }
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onProductUpdated(final ContentEntry2 productDetails) {
    Logger.markStep();
    if (page.callback != null) {
      page.callback.onItemLoaded(productDetails);
    }
    // Replaces the page's product, including any fields setItem had filled, with the loaded
    // details.
    page.product = productDetails;

    // The flag is cleared before startPurchase, so a further update cannot start the same purchase
    // again.
    if (page.pendingPurchase) {
      // 一度きりであることを保証
      page.pendingPurchase = false;
      // Uses the first SKU of the new details, or null when ListUtils.firstOrNull finds none.
      ProductPage.startPurchase(page,
          ListUtils.firstOrNull(page.product.getSkus()), page.ratingInfo);
    }
  }
}
