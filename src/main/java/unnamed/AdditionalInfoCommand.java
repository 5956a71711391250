/*
 * Picks and shows an account-related message dialog from the code in the command's message info,
 * and reacts when a launched web page returns. execute reads getMessageInfo() and may turn off
 * auto sign-in or blank the password on the spec's session. It then shows a dialog whose listeners
 * either set state 3 or open a web page. Two codes instead show dialogs this class builds in
 * createDialog, under ids one and two above its base id. The web-page listeners launch with the
 * numbers 2, 4 and 5, which onActivityResult matches.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.psmui.MessageDialog;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountSession;

public class AdditionalInfoCommand extends BaseDialogCommand {

	private static final String TAG;
	/**
	 * Dialog ids derived from the constructor argument, for example base 1500 gives 1501 and 1502.
	 * createDialog checks them before falling back to the base class, so these ids never reach
	 * super.createDialog.
	 */
	final int requiredCode;
	final int requiredSubCode;

	public AdditionalInfoCommand(int i) {
		super(i);
		requiredCode = i + 1;
		requiredSubCode = i + 2;
	}

	private DialogInterface.OnClickListener createClickListener2(int i) {
		return new AdditionalInfoClickListener(this, i);
	}

	private DialogInterface.OnCancelListener createCancelListener2(int i) {
		return new AdditionalInfoCancelListener(this, i);
	}

	/**
	 * Reads the session from the spec, turns auto sign-in off, and writes it back through
	 * setAccount so the spec holds the change.
	 */
	private void resetAccountFlag() {
		String s = AdditionalInfoCommand.TAG;
		Logger.markStep();
		AccountCommandSource accountcommandsource = (AccountCommandSource) getSpec();
		AccountSession accountsession = accountcommandsource.getAccount();
		accountsession.setAutoSignIn(false);
		accountcommandsource.setAccount(accountsession);
	}

	/**
	 * Same read-modify-write as resetAccountFlag, but sets the password to an empty string.
	 */
	private void clearAccountField() {
		AccountCommandSource accountcommandsource = (AccountCommandSource) getSpec();
		AccountSession accountsession = accountcommandsource.getAccount();
		accountsession.setPassword("");
		accountcommandsource.setAccount(accountsession);
	}

	/**
	 * The two dialogs differ only in message text. Each listener carries the id, so it can remove
	 * the right dialog and choose the tracking event.
	 */
	@Override
	protected final Dialog createDialog(int i, Bundle bundle) {
		Dialog dialog;
		if (i == requiredCode) {
			MessageDialog messagedialog2 = new MessageDialog(getAppActivity());
			messagedialog2.setMessageRes(R.string.msg_lwaccount_additional_information_required);
			messagedialog2.setPositiveButton(createClickListener2(i));
			messagedialog2.setOnCancelListener(createCancelListener2(i));
			messagedialog2.buildLayout();
			dialog = messagedialog2;
		} else if (i == requiredSubCode) {
			MessageDialog messagedialog1 = new MessageDialog(getAppActivity());
			messagedialog1.setMessageRes(R.string.msg_lwaccount_additional_information_required_sub);
			messagedialog1.setPositiveButton(createClickListener2(i));
			messagedialog1.setOnCancelListener(createCancelListener2(i));
			messagedialog1.buildLayout();
			dialog = messagedialog1;
		} else {
			dialog = super.createDialog(i, bundle);
		}
		return dialog;
	}

	/**
	 * The result code and intent are logged but never checked, so a page that returns without
	 * finishing is handled the same as one that finishes.
	 */
	@Override
	protected final void onActivityResult(int i, int j, Intent intent) {
		String s = AdditionalInfoCommand.TAG;
		Object aobj[] = new Object[1];
		aobj[0] = (new StringBuilder("requestCode=")).append(i).toString();
		Logger.markStep();
		String s1 = AdditionalInfoCommand.TAG;
		Object aobj1[] = new Object[1];
		aobj1[0] = (new StringBuilder("resultCode=")).append(j).toString();
		Logger.markStep();
		switch (i) {
		default:
			break;

		// Code 2 is the number the reset-password listeners launch with, and it is the only case
		// that also blanks the stored password.
		case 2:
			resetAccountFlag();
			clearAccountField();
			setState(3);
			break;

		case 4:
			resetAccountFlag();
			setState(3);
			break;

		case 5:
			resetAccountFlag();
			setState(3);
			break;
		}
	}

	/**
	 * Returns 1 when there is no message info, 4 once a dialog has been shown, and 2 for any code
	 * not listed.
	 */
	@Override
	protected final int execute() {
		int i;
		com.ralverio.psstore.util.PagedQuery pagedquery = getMessageInfo();
		if (pagedquery == null) {
			i = 1;
		} else {
			switch (pagedquery.sortOrder.code) {
			// These two codes share one handler: auto sign-in goes off, then a dialog is shown
			// with the base class's listeners built for 3.
			case -2146955259:
			case -2146955256:
				resetAccountFlag();
				showDialogWithListeners(createClickListener(3), createCancelListener(3));
				i = 4;
				break;

			// Blanks the password as well as clearing auto sign-in before the dialog shows; both
			// of its listeners only set state 3.
			case -2146955253:
				resetAccountFlag();
				clearAccountField();
				showDialogWithListeners(new ConfirmClickListener2(this), new ConfirmCancelListener(this));
				i = 4;
				break;

			case -2146955252:
				resetAccountFlag();
				showDialogWithListeners(new CloseClickListener2(this), new CloseCancelListener2(this));
				i = 4;
				break;

			// Leaves the session unchanged; both the button and cancel open the CAM_TO_SUA page,
			// launched with 4.
			case -2146955246:
				showDialogWithListeners(new UpgradeClickListener(this), new UpgradeCancelListener(this));
				i = 4;
				break;

			case -2146955242:
				showDialogWithListeners(new ResetPasswordClickListener(this), new ResetPasswordCancelListener(this));
				i = 4;
				break;

			// Shows the dialog createDialog builds for requiredCode; its listeners remove it again
			// by the same id.
			case -2146955120:
				removeDialog2(requiredCode);
				showDialog2(requiredCode);
				i = 4;
				break;

			case -2146955119:
				removeDialog2(requiredSubCode);
				showDialog2(requiredSubCode);
				i = 4;
				break;

			default:
				i = 2;
				break;
			}
		}
		return i;
	}

	static {
		TAG = AdditionalInfoCommand.class.getSimpleName();
	}
}
