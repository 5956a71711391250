/*
 * Holds the ImageView of one preview row. On bind it shows the item's bitmap if the soft reference
 * still holds one; otherwise it shows the loading icon and starts a load unless one is already
 * running.
 */
package com.ralverio.psstore.ui.psmui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralverio.psstore.R;

final class PreviewViewHolder {
    final PreviewActivity activity;
    private final PreviewAdapter adapter;
    private final ImageView imageView;

    public PreviewViewHolder(final PreviewActivity activity, final PreviewAdapter adapter, final View itemView) {
        this.activity = activity;
        this.adapter = adapter;
        this.imageView = (ImageView)itemView.findViewById(R.id.preview_image);
    }

    public final void bind(final int targetPosition) {
        final PreviewImageItem img = (PreviewImageItem)this.adapter.getItem(targetPosition);
        // An item that was never loaded and one whose bitmap has been reclaimed both take this
        // branch.
        if ((img.bitmapRef == null) || (img.bitmapRef.get() == null)) {
            if (img.loading == true) {
                this.imageView.setImageResource(R.drawable.loading_icon);
            } else {
                // 画像の読み込みを開始する
                this.imageView.setImageResource(R.drawable.loading_icon);
                final int w = this.imageView.getWidth();
                final int h = this.imageView.getHeight();
                img.startLoad();
            }
        } else {
            this.imageView.setImageBitmap((Bitmap)img.bitmapRef.get());
        }
        // Invalidated on every bind so the newly set image or placeholder is drawn.
        this.imageView.invalidate();
    }
}
