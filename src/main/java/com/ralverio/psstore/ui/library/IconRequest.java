/*
 * Carries one icon load: the inputs are set at construction, and bitmap and path are filled in as
 * decoding proceeds.
 */
package com.ralverio.psstore.ui.library;

import android.graphics.Bitmap;

import com.ralverio.psm.util.PsmMetaDataParser;

final class IconRequest {
    Bitmap bitmap;
    IconCallback callback;
    String contentId;
    int index = 0;
    PsmMetaDataParser.IconType iconType;
    /**
     * Starts as the missing-drawable marker and is overwritten with the source file path or
     * another drawable marker.
     */
    String path;
    int size;

    public IconRequest(IconCallback _callback, String _contentId, PsmMetaDataParser.IconType _iconType, int _size) {
        callback = _callback;
        contentId = _contentId;
        iconType = _iconType;
        size = _size;
        path = "com.ralverio.psstore.R.drawable.missing";
    }
}
