/*
 * Caches a gallery row's thumbnail ImageView and is stored as the row view's tag.
 */
package com.ralverio.psstore.ui.psmstore;

import android.widget.ImageView;

final class ThumbnailViewHolder {
    public ImageView thumbnail;
}
