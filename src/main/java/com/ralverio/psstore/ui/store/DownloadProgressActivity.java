/*
 * Shows the progress of one entitlement's required-file download, given by the "entitlement_id"
 * intent extra. loadDownloadState copies the title, file counts and download id from the
 * DownloadTracker singleton into fields. Dialog 0, a horizontal ProgressDialog, is built from
 * those fields and filled again on each show. onCreate restores tracked downloads and registers
 * downloadListener before the first load, and every exit path unregisters it. Errors run a command
 * chain that checks the network first and then shows an error dialog, with results going to a
 * DownloadProgressEventListener.
 */
package com.ralverio.psstore.ui.store;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.CommandBuilder;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;

import unnamed.DownloadNotifier;
import unnamed.ErrorDialogCmd;
import unnamed.NetworkCheckCmd;

public class DownloadProgressActivity extends AppInternalActivity
{
    static final String logTag = DownloadProgressActivity.class.getSimpleName();

    /**
     * Set only when dialog 0 is built; refreshProgress changes its message only while it is
     * showing.
     */
    ProgressDialog progressDialog = null;

    private DownloadNotifier downloadMonitor = null;

    boolean ready = false;
    /**
     * Cleared in onPause and set again in onResume, so it is true only between those two
     * callbacks.
     */
    boolean resumed = true;

    /** Set when dialog 0 was shown again after an error flow; the next progress rebuilds it. */
    private boolean dialogRequested = false;

    long downloadedBytes = 0;
    long totalBytes = 0;

    /**
     * Loaded from the tracker entry; when the two are equal, refreshProgress closes the activity.
     */
    int fileCount = 0;
    int fileIndex = 0;

    /**
     * Read from the tracker on every loadDownloadState; cancelDownloadAndFinish uses it as the key
     * to drop the download.
     */
    long downloadId = 0;

    String entitlementId;
    String title;

    int lastStatus;

    private DownloadProgressListener downloadListener = new DownloadProgressListener2(this);
    private DialogInterface.OnClickListener dialogClickListener = new DialogButtonClickListener(this);
    private DialogInterface.OnCancelListener dialogCancelListener = new DialogReshowCancelListener(this);

    // keeps the first non-zero status
    static void setLastStatusIfUnset(DownloadProgressActivity activity, int status)
    {
        // For example, a call with 5 stores 5, and a later call with 7 leaves it at 5.
        if (activity.lastStatus == 0)
        {
            activity.lastStatus = status;
        }
    }

    static void showDownloadError(DownloadProgressActivity activity, int errorCode, Object[] args)
    {
        DownloadProgressEventListener listener = new DownloadProgressEventListener(activity);
        CommandBuilder builder = new CommandBuilder(activity);
        // The network check is added before the error dialog, so the commands run in that order
        // with the same error code and args.
        builder.addCommand(NetworkCheckCmd.class);
        builder.addCommand(ErrorDialogCmd.class);
        builder.setArgs(errorCode, args);
        builder.setMode(activity.getRequestCode());
        builder.setListener(listener);
        activity.executeCommand(builder.build());
    }

    final void setDialogRequested(boolean requested)
    {
        this.dialogRequested = requested;
    }

    final boolean shouldDismissProgress()
    {
        return this.dialogRequested;
    }

    // drops the re-shown dialog so the next progress creates it again with fresh values
    final void dismissProgress()
    {
        this.dialogRequested = false;
        this.removeDialog(0);
    }

    /**
     * Unregisters the listener but leaves the download in the tracker, unlike
     * cancelDownloadAndFinish.
     */
    final void finishDownload()
    {
        DownloadTracker.getInstance().removeListener(this.entitlementId);
        this.finish();
    }

    static void cancelDownloadAndFinish(DownloadProgressActivity activity)
    {
        DownloadTracker.getInstance().removeDownload(Long.valueOf(activity.downloadId));
        DownloadTracker.getInstance().removeListener(activity.entitlementId);
        activity.finish();
    }

    final void refreshProgress()
    {
        this.loadDownloadState();
        // With fileCount 3 and fileIndex 3 the dialog is dropped and the activity finishes; with 3
        // and 1 only the message changes; a negative difference does nothing.
        if (this.fileCount - this.fileIndex == 0)
        {
            this.removeDialog(0);
            this.finishDownload();

        }

        else if (this.fileCount - this.fileIndex > 0)
        {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.setMessage(this.buildProgressMessage());
            }
        }
    }

    final void loadDownloadState()
    {
        DownloadEntry entry = DownloadTracker.getInstance().findByEntitlementId(this.entitlementId);
        // If no entry is found the activity finishes, but the fields keep their old values and the
        // id lookup below still runs.
        if (entry != null)
        {
            this.title = entry.getAppName();

            this.fileCount = entry.countActive();
            this.fileIndex = entry.countNotDownloaded();
        }

        else
        {
            this.finishDownload();
        }

        this.downloadId = DownloadTracker.getInstance().findDownloadId(this.entitlementId);

        Logger.markStep();
    }

    private String buildProgressMessage()
    {
        String format = getResources().getString(R.string.msg_downloading_required_files);

        // With fileIndex 1 and fileCount 3 the text gets " (2/3)" appended; with fileCount 0 the
        // plain string is shown.
        return this.fileCount > 0 ? format + " (" + (this.fileIndex + 1) + "/" + this.fileCount + ")" : format;
    }

    @Override
    protected void onActivityResult(int requestCode, int returnCode, Intent data)
    {
        switch (requestCode)
        {
            // Request code 2 finishes the activity whatever the return code is; super still
            // receives every result.
            case 2:
            {
                this.finish();

                break;
            }
        }

        super.onActivityResult (requestCode, returnCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A finishing activity skips setup, so downloadMonitor stays null and onDestroy checks for
        // it.
        if (!this.isFinishing())
        {
            downloadMonitor = new DownloadNotifier(this);

            downloadMonitor.cancelNotification();

            entitlementId = this.getIntent().getStringExtra("entitlement_id");

            // without an entitlement id there is nothing to show
            if (entitlementId == null)
            {
                this.finish();
            }

            if (downloadId == 0)
            {
                // Downloads are restored before the listener is added and the state is loaded, so
                // the entitlement lookup can find its entry.
                DownloadTracker.getInstance().restoreDownloads(this);
                DownloadTracker.getInstance().addListener(this.entitlementId, this.downloadListener);
                this.loadDownloadState();
            }

            // Progress is refreshed now only if the tracker is already initialized.
            if (DownloadTracker.getInstance().isInitialized())
            {
                this.refreshProgress();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle)
    {
        Dialog dialog;

        switch(id)
        {
            case 0:
            {
                // Built once per create or remove cycle; title and message come from the fields at
                // that moment, and style 1 is ProgressDialog.STYLE_HORIZONTAL.
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.msg_hide_dialog), new DownloadCancelClickListener2(this));
                this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.msg_cancel), new DialogRetryClickListener(this, id));
                this.progressDialog.setOnKeyListener(new MenuKeyListener(this));
                this.progressDialog.setOnCancelListener(new DialogCancelListener(this));
                this.progressDialog.setTitle(this.title);
                this.progressDialog.setIcon(R.drawable.icon_error);
                this.progressDialog.setProgressStyle(1);
                this.progressDialog.setMessage(this.buildProgressMessage());
                this.progressDialog.setProgressDrawable(this.getResources().getDrawable(R.drawable.custom_horizontal));
                dialog = this.progressDialog;
                break;
            }

            case 1:
            {
                // The numeric code and empty args are passed through unchanged to MessageDialogs.
                dialog = MessageDialogs.showDialog(this, this.dialogClickListener, this.dialogCancelListener, 2, -2146955203, new Object[0]);
                break;
            }

            default:
            {
                dialog = super.onCreateDialog (id, bundle);
            }
        }

        return dialog;
    }

    @Override
    protected void onDestroy()
    {
        if (this.downloadMonitor != null)
        {
            this.downloadMonitor.cancelNotification();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        this.resumed = false;
        super.onPause();
    }

    @TargetApi(11)
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle bundle)
    {
        // Runs on every show, so max and progress always reflect the current byte counts.
        super.onPrepareDialog (id, dialog, bundle);

        if (id == 0)
        {
            ProgressDialog pd = (ProgressDialog) dialog;
            pd.setProgressNumberFormat("%d/%d MB");

            // Bytes become whole megabytes by integer division, so 5,767,168 bytes shows as 5 and
            // anything under 1 MB shows as 0.
            pd.setMax((int) (this.totalBytes / 1048576));
            pd.setProgress((int) (this.downloadedBytes / 1048576));

            // From API 14 on, small and normal screens stretch the dialog to full width and keep
            // its height.
            if (Build.VERSION.SDK_INT > 13)
            {
                switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                {
                    case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    {
                        Window window = pd.getWindow();

                        WindowManager.LayoutParams layoutParams = window.getAttributes();

                        Logger.markStep();

                        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, layoutParams.height);

                        break;
                    }
                }
            }
        }

        else if (id == 1)
        {
            // Dialog 1 is titled with the app name loaded from the tracker.
            dialog.setTitle(this.title);
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        this.ready = false;
        this.resumed = true;

        // Reloading here picks up any tracker changes made while the activity was paused.
        this.loadDownloadState();

        super.onResume();
    }

    @Override
    protected void onStop()
    {
        // Dialog 0 is discarded on stop, so the next show builds it again with the current title
        // and message.
        this.removeDialog(0);
        super.onStop();
    }
}
