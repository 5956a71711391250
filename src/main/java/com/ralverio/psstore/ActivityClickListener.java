/*
 * Dialog click listener that closes its AppBaseActivity: a press on any dialog button calls
 * dismissAndFinish, because the which argument is ignored.
 */
package com.ralverio.psstore;

import android.content.DialogInterface;

final class ActivityClickListener implements DialogInterface.OnClickListener {

    final AppBaseActivity activity;
    
    /**
     * Construct {@link DialogInterface.OnClickListener} with {@link AppBaseActivity}.
     */
    ActivityClickListener(AppBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissAndFinish();
    }
}
