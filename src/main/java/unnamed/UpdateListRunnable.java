/*
 * Filters the fetched update list on the command's thread and either stops with a message or hands
 * the remaining updates to the command for display.
 */
package unnamed;

import android.text.TextUtils;

import com.ralverio.psstore.util.AccountListTask;
import com.ralverio.psstore.util.Logger;

import java.util.Iterator;
import java.util.List;

final class UpdateListRunnable
    implements Runnable
{

    UpdateListRunnable(UpdateCheckListener updatechecklistener, AccountListTask accountlisttask, List list)
    {
        listener = updatechecklistener;
        task = accountlisttask;
        updates = list;
    }

    @Override
    public final void run()
    {
        if(listener.command.updateTask == task)
            listener.command.updateTask = null;
        // A cancelled task is ignored; resumeIfPending has already dropped it.
        if(!task.isCancelled())
        {
            int i = 0;
            // Null items, optional items and items whose app URL is empty are removed; the loop
            // stops at the first item whose package is terminated. For example, [optional A,
            // mandatory B with URL, mandatory C with no URL] becomes [B].
            if(updates != null)
            {
                Iterator iterator = updates.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    UpdateItem updateitem = (UpdateItem)iterator.next();
                    if(updateitem == null)
                    {
                        iterator.remove();
                        Logger.markStep();
                    } else
                    if(!updateitem.isMandatory())
                    {
                        iterator.remove();
                        Logger.markStep();
                    } else
                    {
                        UpdatePackage updatepackage = updateitem.getUpdatePackage();
                        if(updatepackage.isTerminated())
                        {
                            Logger.markStep();
                            i = -2146955175;
                            break;
                        }
                        if(TextUtils.isEmpty(updatepackage.getAppUrl()))
                        {
                            iterator.remove();
                            Logger.markStep();
                        }
                    }
                } while(true);
            }
            // A terminated package shows its message and sets state 2 without storing the list.
            if(i != 0)
            {
                listener.command.showMessage(i, new Object[0]);
                listener.command.setState(2);
            } else
            {
                UpdateCheckModel updatecheckmodel = (UpdateCheckModel)listener.command.getSpec();
                // The list is stored even when null or empty. getDeviceType then returns 1, so the
                // check is marked done and state 1 is set.
                updatecheckmodel.setPendingUpdates(updates);
                if(listener.command.getDeviceType() != 4)
                {
                    updatecheckmodel.markUpdateChecked();
                    listener.command.setState(1);
                }
            }
        }
    }

    final UpdateCheckListener listener;
    final AccountListTask task;
    final List updates;
}
