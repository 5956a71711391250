/*
 * Click listener that, on any click, asks LegalNoticeChecker for the legal notice on the main
 * screen's activity, the same call ProductActionHandler makes on a secondary click.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LegalNoticeChecker;

/**
 * クリック時のリスナー。<br>
 * クリック時にLegalNoticeCheckerを呼び出す。
 */
final class StoreClickListener implements View.OnClickListener {
  /** 子要素 */
  final CategoryListView view;


  /**
   * @param aView 子要素
   */
  StoreClickListener(final CategoryListView aView) {
    view = aView;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onClick(final View v) {
    LegalNoticeChecker.requireLegalNotice(GlobalState.getMainScreen().getActivity2());
  }
}
