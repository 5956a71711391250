/*
 * Maps height-change callbacks onto the activity's web view: hidden makes the view GONE, which
 * gives up its layout space, and otherwise it becomes VISIBLE again.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.ui.widget.OnHeightChangedListener;

final class GrcWebVisibilityListener implements OnHeightChangedListener {

    final RotatableGrcWebActivity activity;

    GrcWebVisibilityListener(RotatableGrcWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHeightChanged(boolean hidden) {

        if (hidden) {
            activity.webView.setVisibility(View.GONE);
        } else {
            activity.webView.setVisibility(View.VISIBLE);
        }

    }
}
