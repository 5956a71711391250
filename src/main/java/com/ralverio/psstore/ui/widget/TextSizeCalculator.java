package com.ralverio.psstore.ui.widget;

import android.widget.TextView;

/**
 * Works out the text size for a TextView's text to fit a given width.
 */
public interface TextSizeCalculator {
    /**
     * size is the width the text must fit; the result is the text size to set.
     */
    float computeTextSize(TextView view, int size);
}
