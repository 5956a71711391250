/*
 * Sets the PreviewActivity's page indicator text to formatPageLabel of the stored page. The page
 * is set through setPage before the runnable is posted, and run uses the value current when it
 * executes.
 */
package com.ralverio.psstore.ui.psmui;

import com.ralverio.psstore.util.Logger;

final class PageTitleRunnable implements Runnable {
    final PreviewActivity activity;
    /**
     * Defaults to 0 until setPage is called.
     */
    private int page;

    /**
     * コンストラクタ。
     */
    PageTitleRunnable(final PreviewActivity activity) {
        this.activity = activity;
    }

    public final void setPage(final int page) {
        this.page = page;
    }

    @Override
    public final void run() {
        Logger.markStep();
        this.activity.pageIndicator.setText(this.activity.formatPageLabel(this.page));
        return;
    }

}
