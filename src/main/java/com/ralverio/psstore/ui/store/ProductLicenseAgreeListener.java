/*
 * Agree-button handler that queues a ProductLicenseAgreeTask on the activity's DelayedTaskManager,
 * which records the agreement later; when add returns false, the click has no effect.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.DelayedTaskManager;

final class ProductLicenseAgreeListener implements View.OnClickListener {

    final ProductLicense activity;

    ProductLicenseAgreeListener(final ProductLicense activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final DelayedTaskManager helper = this.activity.getDelayedTaskManager();
        final ProductLicenseAgreeTask agreeTask = new ProductLicenseAgreeTask(this, helper);

        if (!helper.add(agreeTask)) {

        }
    }

}
