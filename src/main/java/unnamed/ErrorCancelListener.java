/*
 * When a cancelable error dialog is cancelled, sets the command's state to 2. If a current dialog
 * stack exists, it also finishes that stack's task with the error code that ErrorDialogCmd passed
 * in.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.ActivityStack;
import com.ralverio.psstore.util.GlobalState;

final class ErrorCancelListener implements DialogInterface.OnCancelListener {
    
    final ErrorDialogCmd owner;
    final int errorCode;

    /* package */ErrorCancelListener(ErrorDialogCmd owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        owner.setState(2);

        ActivityStack topDialog = GlobalState.getCurrentDialog();
        if (topDialog != null) {
            topDialog.finishTask(errorCode);
        }
    }
}
