/*
 * Button listener for the insufficient-space error dialog, matching CancelDialogCancelListener:
 * any button finishes UpdateConfirmationActivity with RESULT_CANCELED and UpdateCancel set to
 * true.
 */
package com.ralverio.psstore;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateConfirmationActivity activity;
    
    CancelDialogClickListener(UpdateConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("UpdateCancel", true);
        activity.setResultWithIntent(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
