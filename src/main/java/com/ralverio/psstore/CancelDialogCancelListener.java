/*
 * Cancel listener for the insufficient-space error dialog: cancelling it finishes
 * UpdateConfirmationActivity with RESULT_CANCELED and an Intent whose UpdateCancel extra is true,
 * without calling reportAnswer.
 */
package com.ralverio.psstore;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class CancelDialogCancelListener implements DialogInterface.OnCancelListener {
    final UpdateConfirmationActivity activity;
    
    CancelDialogCancelListener(UpdateConfirmationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        Intent intent = new Intent();
        intent.putExtra("UpdateCancel", true);
        activity.setResultWithIntent(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
    
}
