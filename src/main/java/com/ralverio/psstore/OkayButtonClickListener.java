package com.ralverio.psstore;

import android.view.View;

final class OkayButtonClickListener implements View.OnClickListener {
    final UpdateConfirmationActivity activity;
    
    OkayButtonClickListener(UpdateConfirmationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.reportAnswer("y");
        
        final UpdateCheckTask task = new UpdateCheckTask(activity);
        final DialogHelper dialogHelper = activity.getDialogHelper();
        dialogHelper.execute(task);
    }
}
