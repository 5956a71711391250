package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Same keyboard rule as the username field: mode 3 shows the soft keyboard on focus.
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
            window.setSoftInputMode(3);
        }

    }
}
