/*
 * Finishes a gallery thumbnail load. On success, it stores the bitmap on the content so later
 * binds show it directly, then updates the image view whose tag matches the item's position. On
 * error, it shows the missing image on that view. A view is updated only when one still carries
 * the tag, since recycled views are retagged.
 */
package com.ralverio.psstore.ui.psmstore;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralverio.psstore.R;

import unnamed.ImageLoadSpec;

/**
 * サムネイル画像取得コールバック用リスナ
 */
final class ThumbnailLoadCallback implements ImageLoadSpec {
    final GalleryThumbnailAdapter owner;

    ThumbnailLoadCallback(GalleryThumbnailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onUpdate(Object data) { }

    @Override
    public final void onError(Object request, int error) {
        GalleryItem item = (GalleryItem) request;

        ImageView view = (ImageView) owner.owner.gallery.findViewWithTag(item.thumbnailTag);
        if (view != null) {
            view.setImageResource(R.drawable.missing);
        }
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        Bitmap thumbnail = (Bitmap) result;
        GalleryItem item = (GalleryItem) request;
        item.item.setBitmap(thumbnail);
        ImageView image = (ImageView) owner.owner.gallery.findViewWithTag(item.thumbnailTag);
        if (image != null) {
            image.setImageBitmap(thumbnail);
            // The whole gallery is invalidated so that it redraws with the new bitmap.
            owner.owner.gallery.invalidate();
        }
    }

    @Override
    public final void onCancel() { }
}
