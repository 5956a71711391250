/*
 * Checks for app updates. When the spec is not yet synced, execute either reports that the network
 * is missing, shows the next known pending update, or starts an AccountListTask that fetches
 * version info. The results of that task return through UpdateCheckListener on a Handler.
 * getDeviceType shows one update at a time in UpdateConfirmationActivity, and onActivityResult
 * decides whether to show the next one or finish. updateTask is shared with the result runnables,
 * which clear it when the task ends.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.ralverio.psstore.UpdateConfirmationActivity;
import com.ralverio.psstore.util.AccountListTask;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.ServerUrls;

import java.util.List;

public class UpdateCheckCommand extends ResultCommand
{

    public UpdateCheckCommand(int status)
    {
        super(status);
    }

    // Shows the confirmation screen for the next pending update; returns 4 while it is shown
    final int getDeviceType()
    {
        List list = ((UpdateCheckModel)getSpec()).getPendingUpdates();
        // A null or empty list launches nothing and returns 1, which callers treat as no more
        // updates to show.
        if(list != null && !list.isEmpty())
        {
            UpdateItem updateitem = (UpdateItem)list.remove(0);
            Intent intent = new Intent(getContext(), UpdateConfirmationActivity.class);
            UpdatePackage updatepackage = updateitem.getUpdatePackage();
            intent.putExtra("Terminated", updateitem.isTerminated());
            intent.putExtra("ApplicationName", updateitem.getApplicationName());
            intent.putExtra("PackageName", updateitem.getPackageName());
            intent.putExtra("Mandatory", updateitem.isMandatory());
            intent.putExtra("AppUrl", updatepackage.getAppUrl());
            intent.putExtra("InfoUrl", updatepackage.getInfoUrl());
            intent.putExtra("AppMd5", updatepackage.getMd5());
            // Request code 1 adds the ShowApplicationName flag; other codes leave it out.
            switch(resolveRequestCode())
            {
            case 1: // '\001'
                intent.putExtra("ShowApplicationName", true);
            }
            // The shown item is kept so onActivityResult can check whether it was mandatory.
            pendingUpdate = updateitem;
            getAppActivity().startActivityForResult(intent, 1);
            return 4;
        } else
        {
            return 1;
        }
    }

    @Override
    protected final void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        UpdateCheckModel updatecheckmodel;
        switch(i)
        {
        case 1: // '\001'
            updatecheckmodel = (UpdateCheckModel)getSpec();
            switch(j)
            {
            // RESULT_OK (-1) marks the check done and sets state 3.
            case -1:
                updatecheckmodel.markUpdateChecked();
                setState(3);
                break;

            // On RESULT_CANCELED, a cancel flag or a mandatory item ends with state 3; otherwise
            // the next update is shown. For example, with two optional updates, declining the
            // first shows the second (4, no state change), and declining that returns 1, so the
            // check is marked done and state 1 is set.
            case 0: // '\0'
                if(intent != null && intent.getBooleanExtra("UpdateCancel", false))
                {
                    updatecheckmodel.markUpdateChecked();
                    setState(3);
                    break;
                }
                if(pendingUpdate.isMandatory())
                {
                    updatecheckmodel.markUpdateChecked();
                    setState(3);
                    break;
                }
                if(getDeviceType() != 4)
                {
                    updatecheckmodel.markUpdateChecked();
                    setState(1);
                }
                break;

            // Any other result code is handled like a declined optional update.
            default:
                Logger.markStep();
                if(getDeviceType() != 4)
                {
                    updatecheckmodel.markUpdateChecked();
                    setState(1);
                }
                break;
            }
            break;
        }
    }

    @Override
    protected final int execute()
    {
        Logger.markEntry();
        UpdateCheckModel updatecheckmodel = (UpdateCheckModel)getSpec();
        // A synced spec skips all work and returns 1.
        if(!updatecheckmodel.isSynced())
        {
            saveSelection();
            if(!NetworkUtil.isNetworkAvailable(getContext()))
            {
                // Check state 0 stays silent, 1 shows one message, and any other value shows
                // another.
                switch(updatecheckmodel.getCheckState())
                {
                case 0: // '\0'
                    break;

                case 1: // '\001'
                    showMessage(-2146955231, new Object[0]);
                    break;

                default:
                    showMessage(-2146955186, new Object[0]);
                    break;
                }
            } else
            if(updatecheckmodel.getPendingUpdates() != null)
            {
                // The list is already known, so the next update is shown; if none is left, the
                // check is marked done at once.
                if(getDeviceType() != 4)
                    updatecheckmodel.markUpdateChecked();
            } else
            if(updateTask == null)
            {
                // The no-argument Handler is bound to the calling thread's Looper, so the task
                // results are posted back to this thread.
                Handler handler = new Handler();
                AccountListTask task = new AccountListTask(getContext(), ServerUrls.getVersionInfoUrl(), new UpdateCheckListener(this, handler));
                task.execute(new Void[0]);
                updateTask = task;
            }
        }
        // 1 is returned even while a fetch or confirmation screen is pending; those paths change
        // the state later through setState.
        return 1;
    }

    @Override
    protected final void resumeIfPending()
    {
        // Cancelling makes both result runnables see isCancelled and skip their work.
        if(updateTask != null)
        {
            updateTask.cancel(true);
            updateTask = null;
        }
        super.resumeIfPending();
    }

    static final String TAG = UpdateCheckCommand.class.getSimpleName();
    private UpdateItem pendingUpdate;
    AccountListTask updateTask;

}
