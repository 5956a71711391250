/*
 * The button opens the CAM_RESET_PASSWORD web page for the spec's current user with the number 2.
 * AdditionalInfoCommand.onActivityResult handles that number by clearing auto sign-in and the
 * password and setting state 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.WebActivityLauncher;
import com.draratro.snei.np.android.account.AccountSession;

final class ResetPasswordClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final AdditionalInfoCommand controller;

	ResetPasswordClickListener(AdditionalInfoCommand controller)
	{
		this.controller = controller;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		AccountSession accountsession = ((AccountCommandSource)controller.getSpec()).getAccount();
		WebActivityLauncher.launch(controller.getAppActivity(), "CAM_RESET_PASSWORD", 2, accountsession.getUserId());
	}
}
