/*
 * Passes the index of a clicked image, together with the loaded product detail, to the detail
 * listener's onImageSelected.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.widget.OnImageClickListener;

final class RatingChangeListener implements OnImageClickListener {
    final ProductDetailView owner;

    RatingChangeListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageClick(int index) {
        owner.detailParams.onImageSelected(index, owner.productDetail);
    }
}
