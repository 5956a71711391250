/*
 * When a batch request ends, whether it succeeded or failed, tells the detail listener that the
 * product was updated and rebinds the detail view, so the screen refreshes either way; start,
 * update and cancel do nothing.
 */
package com.ralverio.psstore.ui.psmstore;

import unnamed.BatchRequestSpec;

final class RetryLoadCallback implements BatchRequestSpec {
    final ProductDetailView owner;

    RetryLoadCallback(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onUpdate(Object data) { }

    @Override
    public final void onError(Object request, int error) {
        owner.detailParams.onProductUpdated(owner.product);
        ProductDetailView.bindDetail(owner);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        owner.detailParams.onProductUpdated(owner.product);
        ProductDetailView.bindDetail(owner);
    }

    @Override
    public final void onCancel() { }
}
