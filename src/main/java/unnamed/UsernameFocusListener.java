package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * On focus, sets the dialog's soft input mode to always visible, so the keyboard opens.
 */
final class UsernameFocusListener implements View.OnFocusChangeListener {
    final SignInFragment owner;
    final Dialog dialog;

    UsernameFocusListener(SignInFragment owner, Dialog dialog) {
        this.owner = owner;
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
