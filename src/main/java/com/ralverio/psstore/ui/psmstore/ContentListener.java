/*
 * Callback for a changed content item and for a new price on one.
 */
package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;
import unnamed.Price;

public interface ContentListener {

    void onContentChanged(BitmapItem content);

    void onRatingChanged(BitmapItem content, Price price);
}
