/*
 * Applies network images loaded for the product detail view and ignores any result whose product
 * id no longer matches the product on display. Request type 1001 sets the rating logo, type 1002
 * sets a rating image at the request index, and type 1003 sets a preview thumbnail button. When a
 * type 1003 load fails, the button goes back to the loading icon; for one specific error code, a
 * new loader is also created, started and attached to the same button.
 */
package com.ralverio.psstore.ui.psmstore;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.PreviewImageButton;
import com.ralverio.psstore.util.Logger;

import unnamed.ImageLoadSpec;
import unnamed.ImageLoadTask;

/**
 * ネットワーク画像読み込み用
 */
final class ImageLoadCallback implements ImageLoadSpec {
    final ProductDetailView owner;

    ImageLoadCallback(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onUpdate(Object data) { }

    @Override
    public final void onError(Object request, int error) {
        Logger.markStep();
        ImageRequest task = (ImageRequest) request;

        // 表示中のコンテンツに対する結果のみ反映する
        if (TextUtils.equals(owner.productId, task.productId)) {
            switch (task.type) {
            case 1003:
                // An empty thumbnails list skips the lookup, but a non-empty list must contain
                // task.index or get throws.
                if (owner.viewHolder.thumbnails.size() != 0) {
                    PreviewImageButton button = (PreviewImageButton) owner.viewHolder.thumbnails.get(task.index);
                    button.setImageResource(R.drawable.loading_icon);
                    // With the listener cleared, the loading placeholder does not respond to image
                    // clicks.
                    button.setOnImageClickListener(null);

                    if (error == -2146959279) {
                        // The replacement loader is built from the button's name and the failed
                        // request, and it is attached to the button so the button follows the new
                        // task.
                        ImageLoadTask request2 = owner.createImageLoader(button.getName(), task);

                        // 起動しなおす
                        request2.start();
                        button.setImageLoader(request2);
                    }
                }
                break;

            default:
            }
        }
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        Bitmap image = (Bitmap) result;
        ImageRequest task = (ImageRequest) request;

        // 表示中のコンテンツに対する結果のみ反映する
        if (TextUtils.equals(owner.productId, task.productId)) {
            switch (task.type) {
            case 1001:
                owner.viewHolder.ratingView.setRatngLogoImage(owner.context2, image);
                break;

            case 1002:
                owner.viewHolder.ratingView.setRatngImage(task.index, image);
                break;

            case 1003:
                if (owner.viewHolder.thumbnails.size() != 0) {
                    PreviewImageButton button = (PreviewImageButton) owner.viewHolder.thumbnails.get(task.index);

                    // ボタンが画面に見えている場合のみイメージを適用する
                    if (owner.isButtonInView(button)) {
                        button.setImageBitmap(image);
                        button.setOnImageClickListener(owner.scrollCallback);
                    } else {
                        // A button that is not in view is left with no bitmap and no click
                        // listener; isButtonInView makes that call.
                        button.setImageBitmap(null);
                        button.setOnImageClickListener(null);
                    }
                }
                break;

            default:
            }
        }
    }

    @Override
    public final void onCancel() { }
}
