/*
 * Dialog cancel listener that closes its AppBaseActivity: cancelling the dialog in any way calls
 * dismissAndFinish on the activity given at construction.
 */
package com.ralverio.psstore;

import android.content.DialogInterface;

final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    final AppBaseActivity activity;
    
    /**
     * Construct {@link DialogInterface.OnCancelListener} with {@link AppBaseActivity}.
     */
    ActivityCancelListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.dismissAndFinish();
    }

}
