/*
 * Sign-in button handler. It does no sign-in work here and only queues a SignInTask on the
 * activity's delayed task manager, which reads the form when it evicts the task.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;

final class SignInClickListener implements View.OnClickListener {
    final SignInFragment owner;
    final Dialog dialog;

    SignInClickListener(SignInFragment owner, Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is queued while the activity is finishing.
        if(!owner.getAppActivity().isFinishing()) {
            DelayedTaskManager helper = owner.getAppActivity().getDelayedTaskManager();
            CacheKey task = new SignInTask(this, helper);
            // A false return means the manager refused the task; only a log step records that.
            boolean success = helper.add(task, 2);
            if(!success) {
                Logger.markStep();
            }
        }

    }
}
