package com.ralverio.psstore.ui.widget;

/**
 * スクロール可能かを判別するインターフェース
 */
public interface Scrollable {
    /** @brief 自身の管理するリスト情報をスクロール可能かを判別する */
    public boolean isScrollable();
}
