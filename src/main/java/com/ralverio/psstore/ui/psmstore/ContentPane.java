package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;

/**
 * ストア商品詳細画面のインターフェース共通部分.<br>
 */
/* package */interface ContentPane {
  /**
   * アイテムの設定.<br>
   *
   * @param aItem 商品情報
   */
  void setItem(BitmapItem aItem);


  /**
   * 最新のデータへ再取得する.<br>
   */
  void refresh();
}
