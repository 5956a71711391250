/*
 * Drives animated scrolling of a GalleryVertical by posting itself to the gallery again and again.
 * fling and scrollBy cancel any pending tick, start the Scroller and post. Each run reads the
 * Scroller's current y and turns the change since lastY into a delta clamped to the inner height.
 * It sets the gallery's downTouchPosition to the first or last visible position depending on
 * direction, then calls moveBy. Ticks go on while the Scroller has more and shouldStopFling is
 * false, then finish(true) reports the end; stop removes the pending tick and forces the Scroller
 * finished without that report.
 */
package com.ralverio.psstore.ui.widget;

import android.widget.Scroller;

/**
 * Helper for speed scrolling.
 * 処理中のギャラリースクロールを位置とタイミング，グラフィック的に補正する
 */
final class FlingRunnable implements Runnable {
    final GalleryVertical gallery;
    /** 移動先を計算する補助クラス */
    Scroller scroller;

    /**
     * 1つ前のY
     */
    private int lastY;

    /**
     * 移動操作補助クラス
     * 
     * @param gallery ギャラリーの本体ビュー
     */
    public FlingRunnable(GalleryVertical gallery) {
        this.gallery = gallery;
        this.scroller = new Scroller(gallery.getContext());

    }

    /**
     * 終了通知なしで移動を終える
     * 
     * @param runnable 対象の移動操作補助クラス
     */
    static void stopWithoutNotify(FlingRunnable runnable) {
        runnable.finish(false);
    }

    /**
     * スクロールを終了する
     * 
     * @param fireEnd ギャラリーへ終了を通知する場合 true
     */
    private void finish(boolean fireEnd) {
        this.scroller.forceFinished(true);
        if (fireEnd) {
            GalleryVertical.notifyFlingEnd(this.gallery);
        }
    }

    /**
     * 描画イベント登録を解除
     */
    private void removeCallbacks() {
        this.gallery.removeCallbacks(this);
    }

    /**
     * 割り込みにより，移動を停止する
     */
    public void stop() {
        removeCallbacks();
        finish(false);
    }

    /**
     * 慣性によりスクロールする
     * 
     * @param vMillis 初速
     */
    public void fling(int vMillis) {
        // A zero velocity does nothing. lastY starts at the end of the range the fling moves away
        // from: Integer.MAX_VALUE for a negative velocity so y can fall, 0 for a positive one so y
        // can rise.
        if (vMillis != 0) {
            removeCallbacks();
            // 向きに従い，最大位置の計算する
            this.lastY = vMillis < 0 ? Integer.MAX_VALUE : 0;
            // 実処理は,Handlerで実現する
            this.scroller.fling(0, this.lastY, 0, vMillis, 0,
                    Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            this.gallery.post(this);
        }
    }

    /**
     * 指定の数だけ移動する
     * 
     * @param by 移動数(px) */
    public void scrollBy(int by) {
        if (by != 0) {
            removeCallbacks();
            // 一旦0からスクロールし，その位置から実処理を始める
            this.lastY = 0;
            // The scroller runs from 0 to -by, so run() turns lastY - y into deltas that add up to
            // +by; e.g. scrollBy(120) feeds moveBy a total of 120 over animationDuration.
            this.scroller.startScroll(0, 0, 0, -by, gallery.animationDuration);
            this.gallery.post(this);
        }
    }

    /**
     * 上位クラスによって実行される
     */
    @Override
    public void run() {
        // 内部リストが空の処理など
        if (this.gallery.itemCount == 0) {
            // With no items there is nothing to move, so the scroll ends at once and the gallery
            // is still notified.
            finish(true);
            return;
        }
        // 実処理，移動時の初期化など
        GalleryVertical.notifyFlingTick(this.gallery);
        // スクロールを計算する
        Scroller scroller = this.scroller;
        boolean more = scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        // 1つ前からの移動量を計算する
        int delta = this.lastY - y;

        /* 移動量に従い，基準位置と移動量の上限を決める */
        if (delta > 0) {
            this.gallery.downTouchPosition = gallery.firstPosition;
            // Caps one tick at the inner height minus one; e.g. height 800 with 20px top and
            // bottom padding allows at most 759px per tick.
            delta = Math.min(this.gallery.getHeight()
                    - this.gallery.getPaddingTop()
                    - this.gallery.getPaddingBottom() - 1, delta);
        } else {
            int offsetToLast = this.gallery.getChildCount() - 1;
            this.gallery.downTouchPosition = gallery.firstPosition + offsetToLast;
            delta =
                    Math.max(-(this.gallery.getHeight()
                            - this.gallery.getPaddingBottom()
                            - this.gallery.getPaddingTop() - 1), delta);
        }
        // 慣性反応を実行する
        this.gallery.moveBy(delta);

        if (more && !this.gallery.shouldStopFling) {
            // 処理が終わっていない場合，ループさせる
            this.lastY = y;
            this.gallery.post(this);
        } else {
            // 終わった場合，表示を更新する
            finish(true);
        }
    }

}
