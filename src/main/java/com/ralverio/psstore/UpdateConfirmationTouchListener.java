/*
 * Lets a touch outside the confirmation's inner view act like the back key. On a press outside it,
 * the activity receives a synthetic back key-down event and the touch is consumed.
 */
package com.ralverio.psstore;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ralverio.psstore.util.ViewUtils;

final class UpdateConfirmationTouchListener implements View.OnTouchListener {
    final UpdateConfirmationActivity activity;
    final View innerView;
    UpdateConfirmationTouchListener(UpdateConfirmationActivity actv, View v) {
        this.activity = actv;
        this.innerView = v;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ViewUtils.isOutsideTouch(this.innerView, event)) {
                activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                return true;
            }
        }
        // Other actions, and presses inside the view, return false, so the touch is handled as
        // usual.
        return false;
    }
}
