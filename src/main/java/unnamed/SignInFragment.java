/*
 * Command that shows the sign-in dialog and ends with the state set by its listeners. execute
 * makes a fresh SignInViews and shows the dialog. createDialog inflates or reuses the layout,
 * finds the views and wires every listener. onPrepareDialog fills the form from the spec's
 * AccountSession. onActivityResult puts a newly created sign-in ID into the form. All listeners
 * and tasks reach the widgets through the shared views holder.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ViewUtils;
import com.draratro.snei.np.android.account.AccountSession;

public class SignInFragment extends BaseDialogCommand {
   static final String TAG = SignInFragment.class.getSimpleName();
   /**
    * Null until execute runs; createDialog and onPrepareDialog both dereference it, so execute
    * must come first.
    */
   SignInViews views = null;
   private final int dialogId;

   public SignInFragment(int dialogId) {
      super(dialogId);
      this.dialogId = dialogId;
   }

   /**
    * Only the id given to the constructor builds a SignInDialog; all other ids go to the base
    * class.
    */
   @Override
   protected final Dialog createDialog(int id, Bundle args) {
      Logger.markStep();
      Dialog dialog = null;
      if (id == this.dialogId) {
         AppBaseActivity activity = this.getAppActivity();
         dialog = new SignInDialog(activity);
         // The root is inflated once per SignInViews, so re-creating the dialog within one run
         // reuses the same view tree with whatever was typed into it.
         if (this.views.root == null) {
            Activity boundActivity = this.getAppActivity();
            LayoutInflater inflater = boundActivity.getLayoutInflater();
            Context context = this.getContext();
            this.views.root = (ViewGroup)inflater.inflate(DensityResourceResolver.resolveResourceId(context, R.layout.user_signin), null);
         } else {
            // the cached root may still be attached to a previous dialog
            ViewParent oldParent = this.views.root.getParent();
            // A view that still has a parent cannot be set as content elsewhere, so it is detached
            // from the old dialog first.
            if (oldParent instanceof ViewGroup) {
               ViewGroup parentGroup = (ViewGroup)oldParent;
               parentGroup.removeView(this.views.root);
               Logger.markStep();
            }
         }

         ViewGroup dialogContent = this.views.root;
         ((Dialog)dialog).setContentView(dialogContent);
         // Views are looked up again on every creation, so the holder always points at the tree
         // now in the dialog.
         this.views.usernameField = (EditText)dialogContent.findViewById(R.id.UsernameEditText);
         this.views.passwordField = (EditText)dialogContent.findViewById(R.id.PasswordEditText);
         this.views.signInButton = (Button)dialogContent.findViewById(R.id.UserSignInButton);
         this.views.cancelButton = (Button)dialogContent.findViewById(R.id.CancelButton);
         this.views.autoSignInCheckBox = (CheckBox)dialogContent.findViewById(R.id.AutoSigninCheckBox);
         this.views.savePassCheckBox = (CheckBox)dialogContent.findViewById(R.id.SavePassCheckBox);
         this.views.forgotPasswordButton = (Button)dialogContent.findViewById(R.id.ForgotPasswordText);
         this.views.createAccountButton = (Button)dialogContent.findViewById(R.id.CreateAccountText);
         this.views.legalLinkButton = (Button)dialogContent.findViewById(R.id.btn_legal_link);
         // Both focus listeners force the keyboard open; the editor listener submits from the
         // keyboard.
         this.views.usernameField.setOnFocusChangeListener(new UsernameFocusListener(this, (Dialog)dialog));
         this.views.passwordField.setOnFocusChangeListener(new PasswordFocusListener(this, (Dialog)dialog));
         this.views.passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this, (Dialog)dialog));
         boolean focusPassword;
         // Example: username "abc" with an empty password focuses the password field; both empty,
         // or both filled, focuses the username.
         if(this.views.usernameField.getText().length() > 0 && this.views.passwordField.getText().length() == 0) {
            focusPassword = true;
         } else {
            focusPassword = false;
         }

         if(focusPassword) {
            this.views.passwordField.requestFocus();
         } else {
            this.views.usernameField.requestFocus();
         }

         // Only the auto-sign-in box is seeded here; the text fields and the save-password box are
         // filled in onPrepareDialog.
         SignInHost spec = (SignInHost)this.getSpec();
         AccountSession session = spec.getAccount();
         this.views.autoSignInCheckBox.setChecked(session.isAutoSignIn());
         // The box is set before its listener is attached, so this initial value does not lock or
         // unlock save-password.
         this.views.autoSignInCheckBox.setOnCheckedChangeListener(new AutoSignInCheckListener(this));
         this.views.forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
         this.views.createAccountButton.setOnClickListener(new CreateAccountClickListener(this));
         this.views.signInButton.setOnClickListener(new SignInClickListener(this, (Dialog)dialog));
         this.views.cancelButton.setOnClickListener(new CancelClickListener(this, (Dialog)dialog));
         // Uses the activity fetched at the start of this method for starting the legal notice
         // screen.
         this.views.legalLinkButton.setOnClickListener(new LegalLinkClickListener(this, activity));
         ((Dialog)dialog).setOnCancelListener(new SignInCancelListener(this));
      } else {
         dialog = super.createDialog(id, args);
      }

      return (Dialog)dialog;
   }

   /**
    * Only request code 3 with result -1 (Activity.RESULT_OK) changes the form; every other result
    * is ignored.
    */
   @Override
   protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
      Logger.markStep();
      Logger.markStep();
      switch(requestCode) {
      case 3:
         switch(resultCode) {
         case -1:
            Activity boundActivity = this.getAppActivity();
            String newAccountId = data.getStringExtra("NEW_SIGNIN_ID");
            // A null or empty NEW_SIGNIN_ID leaves the form untouched.
            if(newAccountId != null && !newAccountId.isEmpty()) {
               this.views.usernameField.setText(newAccountId);
               this.views.passwordField.setText("");
               Resources resources = boundActivity.getResources();
               boolean autoSignIn = resources.getBoolean(R.bool.AutoSignIn);
               // When this changes the box, AutoSignInCheckListener runs and sets the
               // save-password box's enabled state; the lines after it set only that box's check.
               this.views.autoSignInCheckBox.setChecked(autoSignIn);
               Resources secondResources = boundActivity.getResources();
               boolean enabled = secondResources.getBoolean(R.bool.SavePass);
               this.views.savePassCheckBox.setChecked(enabled);
            }
         default:
         }
      default:
      }
   }

   /**
    * Refills the form from the spec's account, finding the fields again from the dialog itself.
    */
   @Override
   protected final void onPrepareDialog(int id, Dialog dialog, Bundle args) {
      super.onPrepareDialog(id, dialog, args);
      if(id == this.dialogId) {
         this.views.usernameField = (EditText)dialog.findViewById(R.id.UsernameEditText);
         this.views.passwordField = (EditText)dialog.findViewById(R.id.PasswordEditText);
         this.views.autoSignInCheckBox = (CheckBox)dialog.findViewById(R.id.AutoSigninCheckBox);
         // Both checkboxes are resized to their backgrounds each time the dialog is prepared.
         ViewUtils.sizeToBackground(this.views.autoSignInCheckBox);
         this.views.savePassCheckBox = (CheckBox)dialog.findViewById(R.id.SavePassCheckBox);
         ViewUtils.sizeToBackground(this.views.savePassCheckBox);
         SignInHost spec = (SignInHost)this.getSpec();
         AccountSession session = spec.getAccount();
         // The stored password is written back into the field, so a saved password appears already
         // filled in.
         this.views.usernameField.setText(session.getSignInId());
         this.views.passwordField.setText(session.getPassword());
         // If this changes the box, AutoSignInCheckListener fires; the explicit cases below then
         // set save-password anyway.
         this.views.autoSignInCheckBox.setChecked(session.isAutoSignIn());
         // Three cases: auto sign-in on gives save-password checked and locked; otherwise a saved
         // password gives it checked and editable; otherwise unchecked and editable.
         SignInHost spec1 = (SignInHost)this.getSpec();
         // auto sign-in requires the password to be saved
         if(spec1.getAccount().isAutoSignIn()) {
            this.views.savePassCheckBox.setChecked(true);
            this.views.savePassCheckBox.setEnabled(false);
         } else if(spec1.isPasswordSaved()) {
            this.views.savePassCheckBox.setChecked(true);
            this.views.savePassCheckBox.setEnabled(true);
         } else {
            this.views.savePassCheckBox.setChecked(false);
            this.views.savePassCheckBox.setEnabled(true);
         }

         boolean focusPassword;
         // Same focus rule as in createDialog, but applied to the values just loaded. After a
         // fresh inflate the fields are empty, so only this pass can focus the password field.
         if(this.views.usernameField.getText().length() > 0 && this.views.passwordField.getText().length() == 0) {
            focusPassword = true;
         } else {
            focusPassword = false;
         }

         if(focusPassword) {
            this.views.passwordField.requestFocus();
         } else {
            this.views.usernameField.requestFocus();
         }
      }

   }

   /**
    * Returns 4 while the dialog is up. SignInTask or the keyboard action later sets 1 on success
    * or 2 on empty input; the cancel paths only resume the owner if it is pending.
    */
   @Override
   protected int execute() {
      // A new holder has a null root, so the first createDialog of each run inflates a fresh
      // layout.
      this.views = new SignInViews();
      this.removeDialog2(this.dialogId);
      this.showDialog2(this.dialogId);
      return 4;
   }
}
