/*
 * Tracks one preview image through its load. startLoad sets loading and asks CdnMetaService for
 * the image, and the onLoaded callbacks clear loading and keep the bitmap only through a
 * SoftReference. PreviewViewHolder reads loading and bitmapRef to choose between the placeholder
 * and the image. If the soft reference is cleared, the next bind starts another load.
 */
package com.ralverio.psstore.ui.psmui;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.lang.ref.SoftReference;

import unnamed.CdnMetaService;
import unnamed.ImageCallback;

/**
 * プレビュー画像の読み込み状態と画像を保持する。
 */
final class PreviewImageItem implements ImageCallback {
    final PreviewActivity      activity;
    public PreviewEntry        entry   = null;
    public boolean             loading = false;
    SoftReference<Bitmap>      bitmapRef = null;

    /**
     * コンストラクタ。
     */
    public PreviewImageItem(final PreviewActivity activity, final PreviewEntry img) {
        this.activity = activity;
        this.entry = img;
    }

    private void refreshView() {
        this.activity.adapter.postRefresh();
    }

    public final void startLoad() {
        if (this.loading == false) {
            // An empty URL is marked loading without any request, so loading stays true and the
            // row keeps showing the placeholder.
            if (this.entry.url.isEmpty() == true) {
                this.loading = true;
                this.refreshView();
                return;
            }
            this.loading = true;
            CdnMetaService.getInstance().loadImageUrl(this.entry.url, this.entry.width, this.entry.height, this);
            this.refreshView();
        }
    }

    @Override
    public final void onLoaded(final int loadIndex, final Bundle bundle, final int errorCode) {
        // On error both fields reset, so the next bind starts another load. No refresh is posted
        // here.
        this.bitmapRef = null;
        this.loading = false;
        return;
    }

    @Override
    public final void onLoaded(final int loadIndex, final Bundle bundle, final Bitmap bitmap) {
        // A loadIndex of -1 is ignored, which leaves loading true and posts no refresh.
        if (loadIndex == -1) {
            return;
        }
        this.bitmapRef = new SoftReference<Bitmap>(bitmap);
        this.loading = false;
        this.refreshView();
        return;
    }
}
