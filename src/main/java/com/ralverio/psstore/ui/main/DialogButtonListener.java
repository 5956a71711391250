package com.ralverio.psstore.ui.main;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

/** Listens for a dialog button being clicked and forwards it to the callback. */
final class DialogButtonListener implements DialogInterface.OnClickListener {

    /** The controlling presenter. */
    final MainPresenter owner;

    /** The service callback. */
    final ServiceCallback listener;

    /** The code passed on to the callback. */
    final int buttonIndex;

    /**
     * The constructor for the DialogButtonListener.
     * 
     * @param presenter
     *            the controlling presenter
     * @param callback
     *            the original callback
     * @param which
     *            the code passed on to the callback
     */
    DialogButtonListener(MainPresenter presenter, ServiceCallback callback, int which) {
        owner = presenter;
        listener = callback;
        buttonIndex = which;
    }

    /**
     * The button index given to the constructor is sent, not the dialog's own which argument; the
     * result code is always 0.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.markStep();
        if (listener != null) {
            listener.onStepWithCode(buttonIndex, 0);
        }
    }
}
