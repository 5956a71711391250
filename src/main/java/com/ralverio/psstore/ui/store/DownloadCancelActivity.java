/*
 * Shows a single confirmation dialog. startSequence requests dialog id 1, and onCreateDialog
 * builds it through MessageDialogs with a click listener and a cancel listener that both hold this
 * activity. Any other id falls back to the framework's onCreateDialog.
 */
package com.ralverio.psstore.ui.store;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.MessageDialogs;

public class DownloadCancelActivity extends AppExternalActivity
{
    private static final String logTag = DownloadCancelActivity.class.getSimpleName();

    /**
     * Built at field initialization, so both listeners exist before startSequence can show the
     * dialog.
     */
    private DialogInterface.OnClickListener positiveListener = new DownloadCancelClickListener(this);

    private DialogInterface.OnCancelListener cancelListener = new DownloadCancelDismissListener(this);

    @Override
    protected final void startSequence()
    {
        showDialog(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setPageLayout(1);

        super.onCreate (savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle)
    {
        Dialog dialog;

        switch(id)
        {
            case 1:
            {
                // The locale manager is refreshed each time this dialog is built, before
                // MessageDialogs creates it.
                LocaleManager.getInstance().refresh(false);

                // The request code from getRequestCode() and the message code are passed with an
                // empty argument array.
                dialog = MessageDialogs.showDialog(this, this.positiveListener, this.cancelListener, getRequestCode(), -2146955224, new Object[0]);

                break;
            }

            default:
            {
                dialog = super.onCreateDialog (id, bundle);
            }
        }

        return dialog;
    }
}
