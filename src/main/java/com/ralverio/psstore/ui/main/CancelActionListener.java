package com.ralverio.psstore.ui.main;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

/** Listens for the cancellation of a dialog and forwards it to the callback. */
final class CancelActionListener implements DialogInterface.OnCancelListener {

    /** The controlling presenter. */
    final MainPresenter owner;

    /** The service callback. */
    final ServiceCallback listener;

    /** The pending request code. */
    final int requestCode;

    /**
     * The constructor for the CancelActionListener.
     * 
     * @param presenter
     *            the controlling presenter
     * @param callback
     *            the original callback
     * @param requestCode
     *            the pending request code
     */
    CancelActionListener(MainPresenter presenter, ServiceCallback callback,
            int requestCode) {
        owner = presenter;
        listener = callback;
        this.requestCode = requestCode;
    }

    /**
     * A cancelled dialog is reported as the pending request completing with result code 0, the
     * same value the button listener sends.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.markStep();
        // A null callback is allowed and makes cancelling a no-op.
        if (listener != null) {
            listener.onStepWithCode(requestCode, 0);
        }
    }
}
