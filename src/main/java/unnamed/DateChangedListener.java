/*
 * Keeps a DatePicker from moving past the date GuestSignInCommand.currentCalendar returns. On each
 * change it builds a calendar for the picked day and snaps the picker back if that day is later.
 */
package unnamed;

import android.widget.DatePicker;

import com.ralverio.psstore.util.Logger;

import java.util.Calendar;

final class DateChangedListener
	implements android.widget.DatePicker.OnDateChangedListener
{

	final GuestSignInCommand controller;

	DateChangedListener(GuestSignInCommand controller)
	{
		this.controller = controller;
	}

	public final void onDateChanged(DatePicker datepicker, int i, int j, int k)
	{
		String s = GuestSignInCommand.TAG;
		Object aobj[] = new Object[1];
		aobj[0] = (new StringBuilder("year=")).append(i).append(" :monthOfYear=").append(j).append(" :dayOfMonth=").append(k).toString();
		Logger.markStep();
		Calendar calendar = controller.currentCalendar();
		// Uses two separate currentCalendar results: one stays as the limit, and the other is
		// overwritten with the picked year, 0-based month and day.
		Calendar calendar1 = controller.currentCalendar();
		calendar1.set(i, j, k);
		// Reset the picker when the chosen date lies after the limit date
		if(calendar1.after(calendar))
		{
			String s1 = GuestSignInCommand.TAG;
			Logger.markStep();
			datepicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
			// init registers this listener again along with the limit date, so later changes are
			// still checked.
			datepicker.init(calendar.get(1), calendar.get(2), calendar.get(5), this);
		}
	}
}
