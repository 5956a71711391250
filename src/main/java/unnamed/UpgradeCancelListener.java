/*
 * Cancelling this dialog opens the CAM_TO_SUA web page for the spec's current user with the number
 * 4. That matches the case in AdditionalInfoCommand.onActivityResult that turns auto sign-in off
 * and sets state 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.WebActivityLauncher;
import com.draratro.snei.np.android.account.AccountSession;

final class UpgradeCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final AdditionalInfoCommand controller;

	UpgradeCancelListener(AdditionalInfoCommand controller)
	{
		this.controller = controller;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		AccountSession accountsession = ((AccountCommandSource)controller.getSpec()).getAccount();
		WebActivityLauncher.launch(controller.getAppActivity(), "CAM_TO_SUA", 4, accountsession.getUserId());
	}
}
