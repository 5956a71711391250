/*
 * Command that shows the hint dialog when its spec reports status 1003 and otherwise returns state
 * 2 at once. createDialog builds a HintDialog and wires its cancel and close listeners, which set
 * the final state (3 or 1) after execute has returned 4.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.ralverio.psstore.AppBaseActivity;

public class HintFragment extends BaseDialogCommand
{
    static final String TAG = HintFragment.class.getSimpleName();

    /**
     * Matches the id passed to super in the constructor; createDialog and execute both compare
     * against it.
     */
    final int dialogId = 1310;

    @Override
    protected final Dialog createDialog(int id, Bundle args) {
        Dialog dialog = null;
        if (id == dialogId) {
            AppBaseActivity activity = getAppActivity();

            final HintDialog hintDialog = new HintDialog(activity);
            dialog = hintDialog;
            // Must come before setCloseListener, which skips wiring until the close button exists.
            hintDialog.buildView();

            hintDialog.setOnCancelListener(new HintCancelListener(this));
            hintDialog.setCloseListener(new HintCloseListener(this, hintDialog));
        } else {
            // Any other id falls through to the base class.
            dialog = super.createDialog(id, args);
        }
        return dialog;
    }

    public HintFragment() {
        super(1310);
    }

    @Override
    protected final int execute() {
        int state = 2;
        // Example: status 1003 gives state 4 with the dialog shown; any other status gives state 2
        // with no dialog.
        if (((HintState) getSpec()).getStatus() == 1003)
        {
            // Removed before it is shown, by the same id that createDialog answers to.
            removeDialog2(dialogId);
            showDialog2(dialogId);
            state = 4;
        }
        return state;
    }
}
