/*
 * Shows the focused share icon while a touch is pressed down and the normal icon for every other
 * touch action, including moves. Returning false leaves the event unconsumed, so the button's own
 * click handling still runs.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class PressStateTouchListener implements View.OnTouchListener {
    final ProductDetailView owner;

    PressStateTouchListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            ((ImageButton) v).setImageDrawable(owner.shareIconFocused);
            break;
        default:
            ((ImageButton) v).setImageDrawable(owner.shareIcon);
            break;
        }
        return false;
    }
}
