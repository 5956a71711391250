package com.ralverio.psstore.ui.widget;

/**
 * @brief ギャラリーの更新のためのランナブルクラス
 */
final class GalleryRunnable implements Runnable {

    /**
     * @brief ギャラリービュー
     */
    final GalleryVertical gallery;

    /**
     * @brief ランナブルクラスのコンストラクタ
     * @param gallery ギャラリービュー
     */
    GalleryRunnable(GalleryVertical gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        // The field is read into a local once, so both calls below act on the same gallery.
        GalleryVertical gallery = this.gallery;
        // prepareRun runs before refresh so that the gallery state is ready before the screen is
        // redrawn.
        GalleryVertical.prepareRun(gallery);
        // 画面を更新する
        gallery.refresh();
    }
}
