/*
 * Shared holder for the sign-in dialog's widgets. SignInFragment fills it in createDialog and
 * onPrepareDialog, and the listeners and tasks read through it. Fields stay null until then, and
 * root survives dialog re-creation within one execute run.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

final class SignInViews {
   public ViewGroup root;
   public EditText usernameField;
   public EditText passwordField;
   public CheckBox autoSignInCheckBox;
   public CheckBox savePassCheckBox;
   public Button signInButton;
   public Button cancelButton;

   public Button createAccountButton;
   public Button forgotPasswordButton;
   public Button legalLinkButton;
}
