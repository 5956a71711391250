package com.ralverio.psstore.ui.psmstore;

import android.view.View;

/**
 * 項目がクリックされたことを知らせるリスナ
 */
final class SubmitClickListener implements View.OnClickListener {
    final ProductDetailView owner;

    SubmitClickListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing if no listener is attached; owner.product must already be loaded or
        // getSkus() fails.
        if (owner.detailParams != null) {
            owner.detailParams.onSubmit(owner.product.getSkus(), owner.productDetail);
        }
    }
}
