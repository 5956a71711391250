package com.draratro.snei.np.android.game.util;

/**
 * Size variant of a store image; the name is the variant's part of the image URL.
 */
public enum ImageSize {
    /**
     * Renaming this constant changes every image URL built with it.
     */
    M
}
