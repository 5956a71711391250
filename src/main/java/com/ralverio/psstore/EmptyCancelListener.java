/*
 * Cancel listener that ignores the event. UpdateConfirmationActivity uses it for dialog 1, so
 * cancelling that dialog leaves the activity open.
 */
package com.ralverio.psstore;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    final UpdateConfirmationActivity activity;
    
    /**
     * Construct {@link DialogInterface.OnCancelListener} which does nothing.
     */
    EmptyCancelListener(UpdateConfirmationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        // do nothing
    }
}
