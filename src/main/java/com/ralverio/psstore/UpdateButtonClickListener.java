/*
 * Update button handler; onCreate shows this button only for terminated or mandatory updates. It
 * behaves like OkayButtonClickListener: it records y and queues an UpdateCheckTask on the
 * activity's DelayedTaskManager.
 */
package com.ralverio.psstore;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class UpdateButtonClickListener implements View.OnClickListener {
    final UpdateConfirmationActivity activity;
    
    UpdateButtonClickListener(UpdateConfirmationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.reportAnswer("y");
        
        final UpdateCheckTask task = new UpdateCheckTask(activity);
        final DelayedTaskManager dialogHelper = activity.getDelayedTaskManager();
        dialogHelper.add(task);
    }
}
