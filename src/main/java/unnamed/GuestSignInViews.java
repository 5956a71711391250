package unnamed;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * View holder for GuestSignInCommand; a new one per execute, with the container kept across dialog
 * re-creation within one run.
 */
final class GuestSignInViews {
   /**
    * The one view kept across dialog re-creation. Never carry a holder over into the next execute.
    */
   ViewGroup container;
   TextView titleText;
   TextView subtitleText;
   TextView detailText;
   TextView footerText;
   Spinner regionSpinner;
   Spinner languageSpinner;
   TextView birthdayText;
   Button submitButton;
   DatePicker datePicker;
}
