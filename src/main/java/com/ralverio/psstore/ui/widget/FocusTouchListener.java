package com.ralverio.psstore.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on a preview thumbnail's focus overlay: marks the overlay selected while a finger is
 * down, so it shows the focus state. The event is not consumed, so the click still fires.
 */
final class FocusTouchListener implements View.OnTouchListener {
    final PreviewImageButton owner;

    FocusTouchListener(PreviewImageButton owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            owner.focusImageView.setSelected(true);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            owner.focusImageView.setSelected(false);
            break;
        default:
            break;
        }
        return false;
    }
}
