/*
 * Holds the license activity for dialog-cancel callbacks; its onCancel takes no action.
 */
package com.ralverio.psstore.ui.store;

import android.content.DialogInterface;

final class ProductLicenseCancelListener implements DialogInterface.OnCancelListener {

    final ProductLicense activity;

    ProductLicenseCancelListener(final ProductLicense activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {

    }

}
