/*
 * Receives a loaded icon, records it in the data set's shared imageCache, and then shows it if the
 * target ImageView still belongs to the same title. bindImage creates one instance per cache miss
 * and gives it the item size as position, along with the title's installed state.
 */
package com.ralverio.psstore.ui.library;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

import java.lang.ref.SoftReference;

final class ImageLoadCallback implements IconCallback {

    final LibraryBaseAdapter adapter;
    final int                position;
    final boolean            installed;
    final ImageView          imageView;

    ImageLoadCallback(LibraryBaseAdapter base, int position, boolean installed, ImageView imgview) {
        adapter = base;
        this.position = position;
        this.installed = installed;
        imageView = imgview;
    }

    @Override
    public final void onIconLoaded(String name, Bitmap bitmap, String cacheName) {
        // When the loader reports one of the two placeholder drawable names, the title's cache
        // entry is dropped, so a later bind asks for the icon again instead of reusing a
        // placeholder.
        if ("com.ralverio.psstore.R.drawable.loading_icon".equals(cacheName)
                || "com.ralverio.psstore.R.drawable.missing".equals(cacheName)) {
            adapter.parent.imageCache.remove(name);
        } else {
            CachedImage cache = new CachedImage();
            cache.size = position;
            cache.installed = installed;
            cache.bitmapRef = new SoftReference(bitmap);
            adapter.parent.imageCache.put(name, cache);
        }

        // bindImage tags the ImageView with the title id; a recycled view now showing another
        // title fails this check and is left alone.
        if (imageView.getTag().equals(name)) {
            String tag = (String) imageView.getTag(R.id.image);
            Logger.markStep();
            // The R.id.image tag remembers which cache name is on screen; bindImage clears it to
            // null when it shows the loading icon, so the first real result is always applied.
            if (tag == null || !tag.equals(cacheName))
            {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.id.image, cacheName);
            }
        }
    }
}
