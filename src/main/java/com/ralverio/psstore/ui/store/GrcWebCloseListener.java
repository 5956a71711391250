/*
 * Close-button handler: it returns RESULT_OK with the activity's shared resultIntent, so any
 * extras already placed there, such as a sign-in id from the JavaScript bridge, go back to the
 * caller, and then it finishes the activity.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;
import android.view.View;

import com.ralverio.psstore.util.Logger;

final class GrcWebCloseListener implements View.OnClickListener {

    final GrcWebActivity activity;

    GrcWebCloseListener(final GrcWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final String TAG = GrcWebActivity.TAG;
        Logger.markEntry();

        this.activity.setActivityResult(Activity.RESULT_OK, this.activity.resultIntent);
        this.activity.finish();
    }
}
