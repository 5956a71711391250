/*
 * Handles a product detail result keyed by product id. A result for the displayed product is
 * stored as productDetail, and then the rating loader is created through requestRating if needed
 * and started if idle. Results for other ids are dropped, and errors go to onLoadError.
 */
package com.ralverio.psstore.ui.psmstore;

import android.text.TextUtils;

import unnamed.ConnectedRequestSpec;
import unnamed.SessionRegistry;
import unnamed.StoreItem;

final class KeyedLoadCallback implements ConnectedRequestSpec {
    final ProductDetailView owner;

    KeyedLoadCallback(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onUpdate(Object data) { }

    @Override
    public final void onError(Object request, int error) {
        owner.detailParams.onLoadError(error);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        StoreItem details = (StoreItem) result;
        // The request object is the product id string, which is compared with the displayed
        // product to tell stale results apart.
        String productId = (String) request;

        // 表示中のコンテンツに対する結果のみ反映する
        if (TextUtils.equals(owner.productId, productId)) {
            owner.productDetail = details;

            SessionRegistry.getStoreSession();
            if (owner.ratingLoader == null) {
                // requestRating must set owner.ratingLoader, because the idle check below
                // dereferences it.
                ProductDetailView.requestRating(owner, owner.product);
            }

            // 未起動なら起動
            if (owner.ratingLoader.isIdle()) {
                owner.ratingLoader.start();
            }
        }
    }

    @Override
    public final void onCancel() { }
}
