/*
 * Reloads the owning product detail view each time the watched view reports a scroll change.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.widget.OnScrollChangedListener;

/**
 * 画面再表示可能通知リスナ
 */
final class PageReloadListener implements OnScrollChangedListener {
    final ProductDetailView owner;

    PageReloadListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged() {
        owner.reloadDetail();
    }
}
