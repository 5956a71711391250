/*
 * Cancelling this dialog opens the CAM_RESET_PASSWORD web page for the spec's current user with
 * the number 2. That matches the case in AdditionalInfoCommand.onActivityResult that clears auto
 * sign-in, blanks the password and sets state 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.WebActivityLauncher;
import com.draratro.snei.np.android.account.AccountSession;

final class ResetPasswordCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final AdditionalInfoCommand controller;

	ResetPasswordCancelListener(AdditionalInfoCommand controller)
	{
		this.controller = controller;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		AccountSession accountsession = ((AccountCommandSource)controller.getSpec()).getAccount();
		WebActivityLauncher.launch(controller.getAppActivity(), "CAM_RESET_PASSWORD", 2, accountsession.getUserId());
	}
}
