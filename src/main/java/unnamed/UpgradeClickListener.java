/*
 * The button opens the CAM_TO_SUA web page for the spec's current user with the number 4.
 * AdditionalInfoCommand.onActivityResult matches that number, clearing auto sign-in and setting
 * state 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.WebActivityLauncher;
import com.draratro.snei.np.android.account.AccountSession;

final class UpgradeClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final AdditionalInfoCommand controller;

	UpgradeClickListener(AdditionalInfoCommand controller)
	{
		this.controller = controller;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		AccountSession accountsession = ((AccountCommandSource)controller.getSpec()).getAccount();
		WebActivityLauncher.launch(controller.getAppActivity(), "CAM_TO_SUA", 4, accountsession.getUserId());
	}
}
