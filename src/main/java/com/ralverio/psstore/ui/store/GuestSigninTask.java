/*
 * Dialog command, built with 1200, that makes sure an account is ready. execute returns 1 when
 * SessionUtils says an account is ready. Otherwise it starts SigninActivity as a guest sign-in
 * with request code 0 and returns 4 while it waits. onActivityResult then turns the sign-in
 * outcome into a command state: OK gives 1, cancel gives 3, first-user gives 3 and finishes the
 * current dialog's task, and any other code shows a message and gives 3.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SessionUtils;

import unnamed.BaseDialogCommand;

class GuestSigninTask extends BaseDialogCommand {

    private static final String tag = GuestSigninTask.class.getSimpleName();

    public GuestSigninTask() {
        super(1200);
    }

    @Override
    protected final int execute() {
        int status = 1;
        if (!SessionUtils.isAccountReady()) {
            final Intent intent = new Intent(this.getContext(), SigninActivity.class);
            intent.putExtra("GuestSignIn", true);
            this.getAppActivity().startActivityForResult(intent, 0);
            // waiting for the sign-in activity result
            status = 4;
        }

        return status;

    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        final String TAG = GuestSigninTask.tag;
        final Object[] args = {requestCode, resultCode, data};
        Logger.markStep();
        // The base class handles the result before this state mapping runs.
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0, the one execute uses, is mapped; any other code gets only the
        // base-class handling.
        switch (requestCode) {
            case 0: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        this.setState(1);
                        break;
                    case Activity.RESULT_CANCELED:
                        this.setState(3);
                        break;
                    case Activity.RESULT_FIRST_USER:
                        this.setState(3);
                        // This branch needs GlobalState.getCurrentDialog to return a dialog,
                        // because finishTask is called on it directly with resolveRequestCode.
                        GlobalState.getCurrentDialog().finishTask(this.resolveRequestCode());
                        break;
                    default:
                        // An unexpected code, such as 2, shows message -2146955241 and then ends
                        // in state 3, like a cancel.
                        this.showMessage(-2146955241, new Object[0]);
                        this.setState(3);
                        break;
                }
            }
                break;
        }
    }

}
