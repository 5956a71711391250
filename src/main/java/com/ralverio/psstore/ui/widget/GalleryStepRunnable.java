package com.ralverio.psstore.ui.widget;

/**
 * @brief ひとつ前に移動するときのランナブルクラス
 */
final class GalleryStepRunnable implements Runnable {
    
    /**
     * @brief ギャラリービュー
     */
    final GalleryVertical gallery;
    
    /**
     * @brief コンストラクタ
     * @param gallery ギャラリービュー
     */
    GalleryStepRunnable(GalleryVertical gallery) {
        this.gallery = gallery;
    }

    /**
     * Posted so that stepping back one item happens later on the gallery's message queue, not
     * inside the caller.
     */
    @Override
    public void run() {
        // ひとつ前に移動
        this.gallery.movePrevious();
    }
}
