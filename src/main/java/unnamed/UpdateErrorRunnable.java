/*
 * Handles a failed version-info fetch on the command's thread. It maps the error code to a message
 * and sets the command state, unless the task was cancelled.
 */
package unnamed;

import com.ralverio.psstore.util.AccountListTask;

final class UpdateErrorRunnable
    implements Runnable
{

    UpdateErrorRunnable(UpdateCheckListener updatechecklistener, AccountListTask accountlisttask, VersionCheckException versioncheckexception)
    {
        listener = updatechecklistener;
        task = accountlisttask;
        error = versioncheckexception;
    }

    @Override
    public final void run()
    {
        // updateTask is cleared only when it still refers to this task, so a newer task is left in
        // place.
        if(listener.command.updateTask == task)
            listener.command.updateTask = null;
        // A cancelled task changes nothing; resumeIfPending has already dropped it.
        if(!task.isCancelled())
        {
            UpdateCheckModel updatecheckmodel = (UpdateCheckModel)listener.command.getSpec();
            int state;
            switch(error.getErrorCode())
            {
            case -2146430974:
                listener.command.showMessage(-2146955186, new Object[0]);
                state = 2;
                break;

            case -2146430973:
            case -2146430970:
                // These two error codes follow the same check-state rule as the offline case in
                // execute. State 0 ends silently with state 1, the only path here to state 1.
                switch(updatecheckmodel.getCheckState())
                {
                case 0: // '\0'
                    state = 1;
                    break;

                case 1: // '\001'
                    listener.command.showMessage(-2146955231, new Object[0]);
                    state = 2;
                    break;

                default:
                    listener.command.showMessage(-2146955186, new Object[0]);
                    state = 2;
                    break;
                }
                break;

            case -2146430972:
            case -2146430971:
                listener.command.showMessage(-2146955178, new Object[0]);
                state = 2;
                break;

            case -2146430969:
                listener.command.showMessage(-2146955145, new Object[0]);
                state = 2;
                break;

            case -2146430968:
                listener.command.showMessage(-2146955200, new Object[0]);
                state = 2;
                break;

            default:
                listener.command.showMessage(-2146955241, new Object[0]);
                state = 2;
                break;
            }
            // Every path that is not cancelled reaches this call, so the command always gets a
            // final state.
            listener.command.setState(state);
        }
    }

    final UpdateCheckListener listener;
    final AccountListTask task;
    final VersionCheckException error;
}
