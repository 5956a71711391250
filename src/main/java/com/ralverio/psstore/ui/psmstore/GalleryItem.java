/*
 * Pairs one gallery content with the position tag of its thumbnail view and with its thumbnail
 * load task, if it has one.
 */
package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;
import unnamed.ImageLoadTask;

final class GalleryItem {
    GalleryItem(BitmapItem item) {
        this.item = item;
    }

    final BitmapItem item;
    Object thumbnailTag;
    ImageLoadTask thumbnailRequest;
}
