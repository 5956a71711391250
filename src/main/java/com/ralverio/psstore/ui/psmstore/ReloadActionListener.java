package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.widget.OnLayoutChangeListener;

/**
 * Reloads the detail whenever the watched layout changes.
 */
final class ReloadActionListener implements OnLayoutChangeListener {
    final ProductDetailView owner;

    ReloadActionListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange() {
        owner.reloadDetail();
    }
}
