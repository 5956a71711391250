/*
 * Ties the warning screen's forward button to the checkbox: on every change, the button's enabled
 * and focusable states both follow the checked value.
 */
package com.ralverio.psstore.ui.psmui;

import android.widget.Button;
import android.widget.CompoundButton;

final class WarnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GriefReportWarnFragment fragment;
    final Button button;

    WarnCheckListener(GriefReportWarnFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean paramBoolean) {
        button.setEnabled(paramBoolean);
        button.setFocusable(paramBoolean);
    }
}
