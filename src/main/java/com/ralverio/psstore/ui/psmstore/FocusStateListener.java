/*
 * Swaps the share button between the owner's focused and normal share icons as focus changes; the
 * view must be an ImageButton or the cast fails.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;
import android.widget.ImageButton;

final class FocusStateListener implements View.OnFocusChangeListener {
    final ProductDetailView owner;

    FocusStateListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ((ImageButton) v).setImageDrawable(owner.shareIconFocused);
        } else {
            ((ImageButton) v).setImageDrawable(owner.shareIcon);
        }
    }
}
