package com.ralverio.psstore.ui.widget;

/**
 * ギャラリーのイベントを受け取るインターフェース
 */
public interface GalleryEventListener {
}
