/*
 * Plain holder of the guest sign-in dialog's views, read directly by the listeners and adapters.
 * Fields stay null until assigned, which is why the birthday listeners test birthdayText for null.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

// This class is just a simple view container
final class SignInViewHolder
{
	public TextView titleText;
	public TextView subtitleText;
	public TextView detailText;
	public TextView birthdayText;
	public TextView footerText;
	public Spinner languageSpinner;
	public Spinner regionSpinner;
	public DatePicker datePicker;
	public Button submitButton;
	public ViewGroup container;

	public SignInViewHolder()
	{
	}
}
