/*
 * Button handler for AdditionalInfoCommand's own additional-information dialogs. It removes the
 * dialog by the id it carries and records the event for requiredCode or requiredSubCode. It then
 * opens the CAM_ACCOUNT_UPGRADE page for the spec's current user.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.WebActivityLauncher;
import com.draratro.snei.np.android.account.AccountSession;

final class AdditionalInfoClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final AdditionalInfoCommand controller;
	final int requestCode;

	AdditionalInfoClickListener(AdditionalInfoCommand controller, int requestc)
	{
		this.controller = controller;
		requestCode = requestc;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		controller.removeDialog2(requestCode);
		// Tracking depends only on which id the listener was built with; an unmatched id skips
		// tracking but still launches the page.
		if(requestCode == controller.requiredCode)
			SignInEvents.trackLwAccountUpgrade();
		else
		if(requestCode == controller.requiredSubCode)
			SignInEvents.trackLwSubAccountUpgrade();
		AccountSession accountsession = ((AccountCommandSource)controller.getSpec()).getAccount();
		// The number 5 matches the case in AdditionalInfoCommand.onActivityResult that clears auto
		// sign-in and sets state 3.
		WebActivityLauncher.launch(controller.getAppActivity(), "CAM_ACCOUNT_UPGRADE", 5, accountsession.getUserId());
	}
}
