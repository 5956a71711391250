/*
 * Treats cancelling the age-check dialog exactly like confirming it. It fetches the spec's guest
 * profile and sets its level to the current calendar year and its type and flags to 1. It submits
 * the profile, then moves AgeCheckCommand to state 3.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Calendar;

import com.draratro.snei.np.android.account.AccountProfile;

final class AgeCheckCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final AgeCheckCommand controller;
	final int retryCode;

	AgeCheckCancelListener(AgeCheckCommand controller)
	{
		this.controller = controller;
		retryCode = 3;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		AccountEditor accounteditor = (AccountEditor)controller.getSpec();
		AccountProfile guestAccount = accounteditor.getGuestAccount();
		guestAccount.setLevel(Calendar.getInstance().get(1));
		guestAccount.setType(1);
		guestAccount.setFlags(1);
		accounteditor.submitAccount(guestAccount);
		controller.setState(retryCode);
	}
}
