/*
 * Turns the page size of getMessageInfo into a dialog and maps the user's answer to a state.
 * Depending on the code it shows a password input, a retry prompt, web-page prompts for address,
 * billing or funds, or plain dialogs ending in state 1000. createDialog builds the password input;
 * onPrepareDialog clears both the spec password and the field on every showing. onActivityResult
 * maps request code 0 to state 1 and 1 to state 1000.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.DialogArgs;
import com.ralverio.psstore.ui.framework.cmd.DialogFactory;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.PagedQuery;

public class PasswordPromptCommand extends BaseCommand {
   private static final String TAG = PasswordPromptCommand.class.getSimpleName();

   /**
    * Dialog id of the password input. It equals the command id, and PurchaseRetryListener uses it
    * to reopen that dialog.
    */
   final int requestCode;
   
   public PasswordPromptCommand(int commandId) {
      super(commandId);
      requestCode = commandId;
   }

   /**
    * Wraps the key in an ErrorMessageListener whose positive button opens the matching web page.
    */
   private DialogInterface.OnClickListener createPasswordListener(String messageKey) {
      return new ErrorMessageListener(this, messageKey);
   }

   @Override
   protected final Dialog createDialog(int dialogId, Bundle bundle) {

      Dialog dialog = null;
      if (dialogId == requestCode) {
         AppBaseActivity commandableActivity = getAppActivity();
         // The dialog arguments come from registry entry 4098 and are filled in place: the title,
         // a cancel listener for state 3, the inflated password layout and a
         // PasswordConfirmListener bound to its EditText.
         DialogArgs dialogArgs = CommandRegistry.getInstance().getCommand(4098);
         dialogArgs.titleResId = R.string.msg_pw;
         dialogArgs.cancelListener = createCancelListener(3);
         dialogArgs.view = getAppActivity().getLayoutInflater().inflate(DensityResourceResolver.resolveResourceId(getContext(), R.layout.dialog_password_input), null);
         // If the layout or its edit_password EditText is missing, dialog stays null and the
         // superclass builds the dialog; other ids take the same fallback.
         if (dialogArgs.view != null) {
            View passwordField = dialogArgs.view.findViewById(R.id.edit_password);
            if (passwordField instanceof EditText) {
               EditText editText = (EditText)passwordField;
               dialogArgs.positiveListener = new PasswordConfirmListener(this, editText);
               dialog = DialogFactory.createAlertDialog(commandableActivity, dialogArgs);
            }
            else {
               dialog = null;
            }
         }
         else {
            dialog = null;
         }
      }
      else {
         dialog = null;
      }
      if (dialog != null) {
         return dialog;
      }
      return super.createDialog(dialogId, bundle);
   }

   @Override
   protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
      switch (requestCode) {
         default:
            break;

         case 0: {
            setState(1);
            return;
         }
         case 1: {
            setState(1000);
            return;
         }
      }
   }

   @Override
   protected final void onPrepareDialog(int msgId, Dialog dialog, Bundle args) {
      // Clearing the password here means every retry starts from an empty entry. The cast assumes
      // the dialog contains edit_password as an EditText.
      if (msgId == requestCode) {
         ((PasswordHost)getSpec()).setPassword("");
         ((EditText)dialog.findViewById(R.id.edit_password)).setText("");
      }
   }

   @Override
   protected final int execute() {
      // With no message info it returns 1 at once. Each handled code shows a dialog and returns 4;
      // any other page size returns 2 without a dialog.
      PagedQuery messageInfo = getMessageInfo();
      if (messageInfo == null) {
         return 1;
      }
      int n;
      switch (messageInfo.pageSize) {

         case -2146955254: {
            // With no password yet, it opens the input dialog directly. With a password already
            // set, the retry prompt comes first, and its positive button reopens the input.
            if (((PasswordHost)getSpec()).getPassword() == null) {
               showDialog(requestCode);
            }
            else {
               showDialogWithListeners(new PurchaseRetryListener(this), createCancelListener(3));
            }
            n = 4;

            break;
         }
         case -2146955250: {
            // This code and the three below are handled the same way: the button and cancel
            // listeners are all created with state 1000.
            showDialogWithListeners(createButtonListener(1000, 1000), createCancelListener(1000));
            n = 4;

            break;
         }
         case -2146955249:
         case -2146955248:
         case -2146955247: {
            showDialogWithListeners(createButtonListener(1000, 1000), createCancelListener(1000));
            n = 4;

            break;
         }
         case -2146955245: {
            // The address and billing codes offer the web page for their key and cancel to state
            // 3.
            showDialogWithListeners(createPasswordListener("CAM_FILL_ADDRESS_INFORMATION"), createCancelListener(3));
            n = 4;

            break;
         }
         case -2146955244: {
            showDialogWithListeners(createPasswordListener("CAM_ENTER_EDIT_BILLING_INFO"), createCancelListener(3));
            n = 4;

            break;
         }
         case -2146955227: {
            // For the funds code, the positive button opens CAM_ADD_FUNDS, while other buttons and
            // cancel lead to state 1000.
            showDialogWithListeners(new AddFundsListener(this, getAppActivity()), createCancelListener(1000));
            n = 4;

            break;
         }
         default: {
            n = 2;
         }
      }
      return n;
   }
}
