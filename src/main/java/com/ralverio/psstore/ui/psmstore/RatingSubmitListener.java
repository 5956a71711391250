/*
 * Handles the rating dialog's submit button. Without a network it shows the error through the
 * page's warningListener and leaves the dialog open. Otherwise it sends the bar's rating as an int
 * through CdnMetaService.voteFiveStar with a DetailLoadCallback, closes the dialog and records a
 * review event.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

import com.ralverio.psstore.ui.widget.GameRatingBar;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;

import unnamed.BitmapItem;
import unnamed.CdnMetaService;
import unnamed.ContentEntry2;
import unnamed.ReviewEvents;

/**
 * 評価送信に関するリスナ.<br>
 */
final class RatingSubmitListener implements View.OnClickListener {
  /** 商品詳細情報 */
  final ContentEntry2 product;
  /** 親要素 */
  final ProductPage page;
  /** 評価ダイアログ */
  final EvaluateDialog dialog;
  /** 評価バー */
  final GameRatingBar ratingBar;
  /** 商品情報 */
  final BitmapItem item;


  /**
   * @param productPage 親要素
   * @param details 商品詳細情報
   * @param bar 評価バー
   * @param content 商品情報
   * @param ratingDlg 評価ダイアログ
   */
  RatingSubmitListener(final ProductPage productPage, final ContentEntry2 details,
      final GameRatingBar bar, final BitmapItem content, final EvaluateDialog ratingDlg) {
    page = productPage;
    product = details;
    ratingBar = bar;
    item = content;
    dialog = ratingDlg;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onClick(final View v) {
    if (!NetworkUtil.isNetworkAvailable(page.getContext())) {
      // ネットワーク環境が無い場合はエラーを返す
      ProductPage.showError(page.warningListener);
    } else {
      Logger.markStep();
      // The int cast drops any fraction, so a rating of 3.5 is sent as 3.
      CdnMetaService.getInstance().voteFiveStar(product.getContentId(),
          (int) ratingBar.getRating(), new DetailLoadCallback(this));

      // The dialog closes as soon as the request is issued, before its result is known.
      dialog.cancel();// 送信ボタン後、無条件で閉じる
      ReviewEvents.trackFiveStar(product.getContentId(), "y");
    }

  }
}
