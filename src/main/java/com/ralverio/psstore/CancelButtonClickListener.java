/*
 * Cancel button handler: records the answer n, sets RESULT_CANCELED with an empty Intent and
 * finishes the activity. Unlike the back key and the cancel-dialog handlers, it adds no
 * UpdateCancel extra.
 */
package com.ralverio.psstore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CancelButtonClickListener implements View.OnClickListener {
    final UpdateConfirmationActivity activity;
    
    CancelButtonClickListener(UpdateConfirmationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.reportAnswer("n");
        
        final Intent intent = new Intent();
        activity.setResultWithIntent(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
