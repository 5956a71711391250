/*
 * Handles cancelling one of AdditionalInfoCommand's own additional-information dialogs exactly as
 * AdditionalInfoClickListener handles its button. It removes the dialog by the id it was built
 * with and records the tracking event that matches that id. It then opens the CAM_ACCOUNT_UPGRADE
 * web page for the spec's current user.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.WebActivityLauncher;
import com.draratro.snei.np.android.account.AccountSession;

final class AdditionalInfoCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final AdditionalInfoCommand controller;
	final int requestCode;

	AdditionalInfoCancelListener(AdditionalInfoCommand controller, int requestc)
	{
		this.controller = controller;
		requestCode = requestc;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		controller.removeDialog2(requestCode);
		// An id other than requiredCode or requiredSubCode records no event but still launches the
		// page.
		if(requestCode == controller.requiredCode)
			SignInEvents.trackLwAccountUpgrade();
		else
		if(requestCode == controller.requiredSubCode)
			SignInEvents.trackLwSubAccountUpgrade();
		AccountSession accountsession = ((AccountCommandSource)controller.getSpec()).getAccount();
		// The number 5 matches a case in AdditionalInfoCommand.onActivityResult, which turns auto
		// sign-in off and sets state 3.
		WebActivityLauncher.launch(controller.getAppActivity(), "CAM_ACCOUNT_UPGRADE", 5, accountsession.getUserId());
	}
}
