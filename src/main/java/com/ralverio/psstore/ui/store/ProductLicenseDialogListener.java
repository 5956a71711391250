/*
 * Click handler that queues a ProductLicenseShowDialogTask on the activity's DelayedTaskManager,
 * which later shows dialog 1; when add returns false, the click has no effect.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class ProductLicenseDialogListener implements View.OnClickListener {

    final ProductLicense activity;

    ProductLicenseDialogListener(final ProductLicense activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final DelayedTaskManager helper = this.activity.getDelayedTaskManager();
        final ProductLicenseShowDialogTask showDialogTask = 
                new ProductLicenseShowDialogTask(this, helper);

        if (!helper.add(showDialogTask)) {

        }
    }

}
