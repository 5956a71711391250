/*
 * Makes sure the user is signed in before the flow goes on. With a local login it returns 1 at
 * once. Otherwise it starts SigninActivity with request code 0 and returns 4, and onActivityResult
 * turns that activity's result into the state.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SessionUtils;

public class SigninCommand2 extends ResultCommand {
    private static final String tag = SigninCommand2.class.getSimpleName();
    
    public SigninCommand2() {
        super(1220);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.markStep();
        switch (requestCode) {
        case 0:
            switch (resultCode) {
            case Activity.RESULT_CANCELED:
                setState(3);
                return;
            case 1:
                setState(2);
                GlobalState.getCurrentDialog().finishTask(resolveRequestCode());
                return;
            case Activity.RESULT_OK:
                setState(1);
                return;
            default:
                showMessage(-2146955241);
                setState(2);
                return;
            }
        default:
            return;
        }
    }
    
    @Override
    final protected int execute() {
        if (SessionUtils.isLoggedInLocally()) {
            return 1;
        } else {
            GuestSigninSource spec = (GuestSigninSource) getSpec();
            Activity app = getAppActivity();
            Intent i = new Intent(app, SigninActivity.class);
            i.putExtra("GuestSignIn", spec.isGuestSignIn());
            i.putExtra("CzechCheck", false);
            app.startActivityForResult(i, 0);
            return 4;
        }
    }
}
