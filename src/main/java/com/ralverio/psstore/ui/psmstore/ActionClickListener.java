/*
 * Forwards a click to the product detail view's listener as onAction with the current product, and
 * does nothing when no listener is set.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ProductDetailView owner;

    ActionClickListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.detailParams != null) {
            owner.detailParams.onAction(owner.product);
        }
    }
}
