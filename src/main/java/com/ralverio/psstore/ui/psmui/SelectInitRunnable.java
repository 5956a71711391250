/*
 * Posted once from GriefReportSelectFragment to set the forward button from the radio group's
 * checked state after the view is attached, instead of relying on a check-change callback.
 */
package com.ralverio.psstore.ui.psmui;

import android.widget.Button;
import android.widget.RadioGroup;

final class SelectInitRunnable implements Runnable {
    final GriefReportSelectFragment fragment;
    final RadioGroup group;
    final Button button;

    SelectInitRunnable(GriefReportSelectFragment fragment, RadioGroup group, Button button) {
        this.fragment = fragment;
        this.group = group;
        this.button = button;
    }

    @Override
    public final void run() {
        int id = group.getCheckedRadioButtonId();
        // -1 means no radio button is checked; any other id enables the button and then moves
        // focus onto it.
        boolean enabled = !(id == -1);
        button.setEnabled(enabled);
        button.setFocusable(enabled);
        if (enabled) {
            button.requestFocus();
        }
    }
}
