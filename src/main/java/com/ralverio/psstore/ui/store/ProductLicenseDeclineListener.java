/*
 * Dialog button handler: only the positive button returns RESULT_CANCELED with an empty intent and
 * finishes the license activity, while negative or neutral leave it open.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ProductLicenseDeclineListener implements DialogInterface.OnClickListener {

    final ProductLicense activity;

    ProductLicenseDeclineListener(final ProductLicense activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final Intent resultIntent = new Intent();
            this.activity.setActivityResult(Activity.RESULT_CANCELED, resultIntent);
            this.activity.finish();
        }
    }

}
