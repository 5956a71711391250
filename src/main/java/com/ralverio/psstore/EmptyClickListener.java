/*
 * Click listener that ignores every button. UpdateConfirmationActivity passes it for dialog 1, so
 * pressing a button there neither sets a result nor finishes the activity.
 */
package com.ralverio.psstore;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    final UpdateConfirmationActivity activity;
    
    /**
     * Construct {@link DialogInterface.OnClickListener} which does nothing.
     */
    EmptyClickListener(UpdateConfirmationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
