/*
 * Handles any button on a cancelable error dialog, since which is not checked. Like
 * ErrorCancelListener, it sets state 2 and finishes the current dialog stack's task with the error
 * code when such a stack exists.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.ActivityStack;
import com.ralverio.psstore.util.GlobalState;

final class ErrorOkListener implements DialogInterface.OnClickListener {
    
    final ErrorDialogCmd owner;
    final int errorCode;
    
    /* package */ErrorOkListener(ErrorDialogCmd owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        owner.setState(2);

        ActivityStack topDialog = GlobalState.getCurrentDialog();
        if (topDialog != null) {
            topDialog.finishTask(errorCode);
        }
    }
}
