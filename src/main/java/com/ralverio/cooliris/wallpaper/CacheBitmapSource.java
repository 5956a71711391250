/*
 * Picks one cached image at random, loads it scaled to at most 1024 pixels per side, and rotates
 * it by its stored orientation. Any load failure yields null.
 */
package com.ralverio.cooliris.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralverio.cooliris.cache.CacheService;
import com.ralverio.cooliris.cache.CacheEntries;
import com.ralverio.cooliris.media.BitmapOrientation;
import com.ralverio.cooliris.media.BitmapLoader;

import java.io.IOException;
import java.net.URISyntaxException;

public final class CacheBitmapSource implements BitmapSource {
    @Override
    public final Bitmap loadBitmap(final Context context) {
        Bitmap selectedBitmap = null;
        final CacheEntries data = CacheService.loadEntries(context);
        // A null paths array means nothing is cached, so null is returned.
        if (data.paths != null) {
            // Uniform index from 0 to length-1; the ids, paths and orientations arrays are read
            // with this same index, so they must be parallel.
            int i = (int) (Math.random() * data.paths.length);
            long imageId = data.ids[i];
            String uri = CacheService.uriPrefix + data.paths[i];
            Bitmap bitmap = null;
            try {
                final int maxDimension = 1024;
                bitmap = BitmapLoader.load(context, uri, maxDimension, maxDimension, imageId, null);
                if (bitmap != null) {
                    bitmap = BitmapOrientation.rotate(bitmap, data.orientations[i]);
                }
            } catch (OutOfMemoryError err) {
            } catch (IOException e) {
            } catch (URISyntaxException e) {
            }
            // Out-of-memory, I/O and URI errors are swallowed above, leaving bitmap null so the
            // caller just gets no image.
            selectedBitmap = bitmap;
        }
        return selectedBitmap;
    }
}
