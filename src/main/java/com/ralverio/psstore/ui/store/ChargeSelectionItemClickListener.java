package com.ralverio.psstore.ui.store;

import android.view.View;
import android.widget.AdapterView;

import com.ralverio.psstore.util.WebActivityLauncher;

/**
 * Opens the account web page of the tapped payment option; the result comes back as request 0.
 */
final class ChargeSelectionItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeSelectionActivity activity;

    ChargeSelectionItemClickListener(ChargeSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes commandKeys, which runs parallel to the labels shown in the list.
        String key = (String) activity.commandKeys.get(position);
        WebActivityLauncher.launch(activity, key, 0);
    }
}
