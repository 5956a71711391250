/*
 * Linear layout parameters with an extra fit-to-parent flag. Only the XML constructor sets the
 * flag; the other two constructors leave it false.
 */
package com.draratro.nfx.largescreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SplitLayout$LayoutParams extends LinearLayout.LayoutParams {
    private boolean fitToParent = false;

    public SplitLayout$LayoutParams() {
        // -1 is MATCH_PARENT, so both width and height fill the parent.
        super(-1, -1);
    }

    public SplitLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null namespace, only an unprefixed fit_to_parent attribute is matched, and a
        // missing attribute gives false.
        fitToParent = attrs.getAttributeBooleanValue(null, "fit_to_parent", false);
    }

    public SplitLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public final boolean isFitToParent() {
        return fitToParent;
    }
}
