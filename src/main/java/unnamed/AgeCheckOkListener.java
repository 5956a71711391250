/*
 * Button handler that matches AgeCheckCancelListener step for step. It fills the guest profile
 * with the current year (Calendar.get(1)) and with 1 for type and flags. It submits the profile,
 * then sets state 3.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.Calendar;

import com.draratro.snei.np.android.account.AccountProfile;

final class AgeCheckOkListener implements android.content.DialogInterface.OnClickListener {

	final AgeCheckCommand controller;
	final int retryCode;

	AgeCheckOkListener(AgeCheckCommand controller) {
		this.controller = controller;
		retryCode = 3;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		AccountEditor accounteditor = (AccountEditor) controller.getSpec();
		AccountProfile guestAccount = accounteditor.getGuestAccount();
		guestAccount.setLevel(Calendar.getInstance().get(1));
		guestAccount.setType(1);
		guestAccount.setFlags(1);
		accounteditor.submitAccount(guestAccount);
		controller.setState(retryCode);
	}
}
