/*
 * On the date dialog's button, copies the picker's date into the birthday field as formatted text.
 * It also stores the date as a BirthDate tag, which SaveAccountClickListener later reads.
 */
package unnamed;

import android.content.DialogInterface;

final class DateSetClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final GuestSignInCommand controller;

	DateSetClickListener(GuestSignInCommand controller)
	{
		this.controller = controller;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// DatePicker months are 0-based, so 1 is added; picking March stores month 3.
		BirthDate birthdate = new BirthDate(controller.viewHolder.datePicker.getYear(), 1 + controller.viewHolder.datePicker.getMonth(), controller.viewHolder.datePicker.getDayOfMonth());
		if(controller.viewHolder.birthdayText != null && controller.viewHolder.birthdayText != null)
		{
			controller.viewHolder.birthdayText.setText(controller.formatDate(birthdate.year, birthdate.month, birthdate.day));
			controller.viewHolder.birthdayText.setTag(new BirthDate(birthdate.year, birthdate.month, birthdate.day));
		}
	}
}
