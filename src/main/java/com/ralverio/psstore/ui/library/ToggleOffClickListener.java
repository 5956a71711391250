/*
 * Click handler that switches the library fragment to grid display by turning list mode off.
 */
package com.ralverio.psstore.ui.library;

import android.view.View;

final class ToggleOffClickListener implements View.OnClickListener {
    final LocalLibraryFragment owner;

    ToggleOffClickListener(LocalLibraryFragment _owner) {
        owner = _owner;
    }

    @Override
    public final void onClick(View v) {
        owner.setListMode(false);
    }
}
