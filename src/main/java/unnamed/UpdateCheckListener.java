/*
 * Moves AccountListTask results to the command's Handler. Each callback is wrapped in a runnable
 * and posted, so the runnable runs on the thread that created the Handler.
 */
package unnamed;

import android.os.Handler;

import com.ralverio.psstore.util.AccountListListener;
import com.ralverio.psstore.util.AccountListTask;

import java.util.List;

final class UpdateCheckListener
    implements AccountListListener
{

    UpdateCheckListener(UpdateCheckCommand updatecheckcommand, Handler handler)
    {
        command = updatecheckcommand;
        this.handler = handler;
    }

    @Override
    public final void onAccountError(AccountListTask accountlisttask, VersionCheckException versioncheckexception)
    {
        handler.post(new UpdateErrorRunnable(this, accountlisttask, versioncheckexception));
    }

    @Override
    public final void onAccountsLoaded(AccountListTask accountlisttask, List list)
    {
        handler.post(new UpdateListRunnable(this, accountlisttask, list));
    }

    final UpdateCheckCommand command;
    final Handler handler;
}
