/*
 * Puts back a button label that InfoDialog.setupButton emptied and posted here. It computes a
 * fitted pixel size for the saved text with fitTextSize, applies that size in pixel units, then
 * sets the text again.
 */
package com.ralverio.psstore.ui.library;

import android.util.TypedValue;
import android.widget.TextView;

/* package */final class TitleFitRunnable implements Runnable {
    final InfoDialog dialog;
    final TextView textView;
    final String text;

    TitleFitRunnable(InfoDialog dialog, TextView textView, String text) {
        this.dialog = dialog;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public final void run() {
        float fitted = InfoDialog.fitTextSize(textView, text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitted);
        textView.setText(text);
    }
}
