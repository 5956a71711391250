/*
 * Reacts to configuration-change broadcasts by toggling the visibility of the held dialog's whole
 * window content. The decor root view is shown in landscape and made invisible in any other
 * orientation, and broadcasts with other actions are ignored.
 */
package com.ralverio.psstore.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.ralverio.psstore.util.Logger;

/**
 * Hides or shows dialog views when configuration changes.
 */
final class ConfigChangeReceiver extends BroadcastReceiver {

    final BaseStoreDialog dialog;

    ConfigChangeReceiver(BaseStoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            String tag = BaseStoreDialog.tag;
            Logger.markStep();

            // Show the content only in landscape orientation
            View rootView = dialog.getWindow().getDecorView().getRootView();
            // Orientation is read from the resources of the dialog window's own context, not from
            // the context passed into onReceive.
            Configuration config = dialog.getWindow().getContext().getResources().getConfiguration();

            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the layout space, so the window keeps its size while hidden;
                // portrait, square and undefined orientations all land here.
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
