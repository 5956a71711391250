/*
 * Receives a loaded icon bitmap together with its content id and the path it came from.
 */
package com.ralverio.psstore.ui.library;

import android.graphics.Bitmap;

public interface IconCallback {
    void onIconLoaded(String contentId, Bitmap bitmap, String path);
}
