package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Same keyboard rule as the username field: the soft keyboard is shown on focus.
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {
    final SignInFragment owner;
    final Dialog dialog;

    PasswordFocusListener(SignInFragment specs, Dialog dialog) {
        this.owner = specs;
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }
}
