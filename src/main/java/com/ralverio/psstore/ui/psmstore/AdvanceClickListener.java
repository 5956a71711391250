/*
 * Dialog button listener that moves its StoreBrowserFragment on to the next launch step, whichever
 * button was pressed; the country-check confirm dialog uses it.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.DialogInterface;

final class AdvanceClickListener implements DialogInterface.OnClickListener {
    final StoreBrowserFragment owner;

    AdvanceClickListener(StoreBrowserFragment storebrowserfragment) {
        owner = storebrowserfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        StoreBrowserFragment storebrowserfragment = owner;
        storebrowserfragment.advanceStep();
    }
}
