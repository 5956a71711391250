package com.ralverio.psstore.ui.psmstore;

import unnamed.Category;

/**
 * 項目選択リスナ.<br>
 */
public interface ItemSelectListener extends SearchRequester {
  /**
   * 項目選択時のイベントリスナ.<br>
   *
   * @param item 選択項目
   */
  void onResult(Category item);
}
