/*
 * Forwards a click to the detail listener's onSecondaryClick, and does nothing when no listener is
 * set.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
    final ProductDetailView owner;

    SecondaryClickListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.detailParams != null) {
            owner.detailParams.onSecondaryClick();
        }
    }
}
