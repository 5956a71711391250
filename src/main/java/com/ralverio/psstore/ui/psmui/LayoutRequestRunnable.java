/*
 * Requests a new layout of the ScrollLayoutListener's scroll view. That listener posts this to the
 * view, so the request runs later rather than inside onLayoutChanged.
 */
package com.ralverio.psstore.ui.psmui;

/**
 * スクロールコンテナへの再レイアウト要求ハンドラ。
 * @see ScrollLayoutListener
 */
final class LayoutRequestRunnable implements Runnable {
    final ScrollLayoutListener owner;

    /**
     * コンストラクタ。
     * @param owner スクロールコンテナを持つリスナ
     */
    LayoutRequestRunnable(final ScrollLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.scrollView.requestLayout();
    }

}
