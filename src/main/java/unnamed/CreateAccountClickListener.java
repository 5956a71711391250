/*
 * Queues account creation through the activity's delayed task manager instead of running it at
 * once; the queued CreateAccountTask does the work when the manager evicts it.
 */
package unnamed;

import android.view.View;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;

final class CreateAccountClickListener implements View.OnClickListener {
    final SignInFragment owner;

    CreateAccountClickListener(SignInFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is queued while the activity is finishing.
        if(!owner.getAppActivity().isFinishing()) {
            DelayedTaskManager helper = owner.getAppActivity().getDelayedTaskManager();
            CacheKey task = new CreateAccountTask(this, helper);
            // A false return means the manager refused the task; only a log step records that.
            boolean result = helper.add(task, 2);
            if(!result) {
                Logger.markStep();
            }
        }

    }
}
