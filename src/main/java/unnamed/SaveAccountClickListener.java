/*
 * On the submit button, builds an AccountProfile from the birthday tag and the current locale and
 * hands it to the spec. It then dismisses the dialog, records a tracking event and tells
 * GuestSignInCommand the account was submitted. The birthday goes into level, type and flags as
 * year, month and day. The country goes into the user id and the language into the account name.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountProfile;

final class SaveAccountClickListener
	implements android.view.View.OnClickListener
{

	final GuestSignInCommand controller;
	final Dialog dialog;

	SaveAccountClickListener(GuestSignInCommand controller, Dialog dialog)
	{
		this.controller = controller;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		AccountProfile accountprofile = new AccountProfile();
		if(controller.viewHolder.birthdayText != null)
		{
			Object obj = controller.viewHolder.birthdayText.getTag();
			// If no date was ever picked, the tag is not a BirthDate, and the profile is submitted
			// without those three fields.
			if(obj instanceof BirthDate)
			{
				accountprofile.setLevel(((BirthDate) (obj)).year);
				accountprofile.setType(((BirthDate) (obj)).month);
				accountprofile.setFlags(((BirthDate) (obj)).day);
			}
		}
		accountprofile.setUserId(controller.localeInfo.getCountry());
		accountprofile.setAccountName(controller.localeInfo.getLanguage());
		String s = GuestSignInCommand.TAG;
		Object aobj[] = new Object[1];
		aobj[0] = controller.localeInfo.toString();
		Logger.markStep();
		((AccountCommandTarget)controller.getSpec()).submitAccount(accountprofile);
		dialog.dismiss();
		GuestSignInEvents.trackGuestSignIn(controller.localeInfo);
		GuestSignInCommand.onAccountSubmitted(controller);
	}
}
