/*
 * Reloads the owning product detail view each time the watched layout reports a change.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.widget.OnLayoutChangedListener;

final class ReloadActionListener implements OnLayoutChangedListener {
    final ProductDetailView owner;

    ReloadActionListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutChanged() {
        owner.reloadDetail();
    }
}
