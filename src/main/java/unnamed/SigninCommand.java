/*
 * Makes sure the store session belongs to a signed-in, non-guest user. execute returns 1 at once
 * when it does. Otherwise it starts SigninActivity for a result under request code 0 and returns
 * 4. onActivityResult then turns the sign-in outcome into a state.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.ActivityStack;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

public class SigninCommand extends BaseDialogCommand
{
    public SigninCommand()
    {
        super(1000);
    }

    @Override
    protected final void onActivityResult(final int code, final int resultCode, final Intent data)
    {
        Object[] args = new Object[]{code, resultCode, data};
        Logger.markStep();
        switch (code) {
        case 0:
        {
            // RESULT_OK (-1) sets state 1 and RESULT_CANCELED (0) sets 3. RESULT_FIRST_USER (1)
            // sets 2 and finishes the current dialog stack's task for resolveRequestCode. Any
            // other code shows a fixed message and sets 2.
            switch (resultCode) {
            case -1:
                setState(1);
                break;

            case 0:
                setState(3);
                break;

            case 1:
                setState(2);
                final ActivityStack dialog = GlobalState.getCurrentDialog();
                dialog.finishTask(resolveRequestCode());
                break;

            default:
                showMessage(-2146955241, new Object[0]);
                setState(2);
                break;
            }
            break;
        }
        }
    }

    @Override
    protected final int execute()
    {
        int result;
        final SessionInfo session = SessionRegistry.getStoreSession().getSessionInfo();
        // A missing session is handled like a guest one, so sign-in is started.
        if (null == session || session.getGuest()) {
            final Activity activity = getAppActivity();
            final Intent intent = new Intent(activity, SigninActivity.class);
            // GuestSignIn is passed as false to SigninActivity.
            intent.putExtra("GuestSignIn", false);

            activity.startActivityForResult(intent, 0);
            result = 4;
        }
        else {
            result = 1;
        }
        return result;
    }

    private static final String logTag4 = SigninCommand.class.getSimpleName();
}
