package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * On focus, sets the dialog's soft input mode to 5, the Android always-visible constant, so the
 * keyboard opens.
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
            window.setSoftInputMode(5);
        }

    }
}
