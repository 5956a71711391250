/*
 * Receives the product's content info, stores it on the owner and starts the product loader,
 * creating it first through ProductDetailView.requestProduct when none exists. Errors go to the
 * detail listener's onLoadError.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.util.Logger;

import unnamed.ContentEntry2;
import unnamed.TicketRequestSpec;

/**
 * コンテンツ詳細情報取得コールバック用クラス
 */
final class InfoLoadCallback implements TicketRequestSpec {
    final ProductDetailView owner;

    InfoLoadCallback(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        Logger.markStep();
    }

    @Override
    public final void onUpdate(Object data) {
        Logger.markStep();
    }

    @Override
    public final void onError(Object request, int error) {
        owner.detailParams.onLoadError(error);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        ContentEntry2 product = (ContentEntry2) result;
        Logger.markStep();

        owner.product = product;

        if (owner.productLoader == null) {
            // requestProduct must set owner.productLoader, because the idle check below
            // dereferences it.
            ProductDetailView.requestProduct(owner, product);
        }

        // 未起動なら起動
        if (owner.productLoader.isIdle()) {
            // A loader that is already running or finished is left alone.
            owner.productLoader.start();
        }
    }

    @Override
    public final void onCancel() {
        Logger.markStep();
    }
}
