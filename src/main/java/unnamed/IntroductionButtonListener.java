/*
 * Handles all three buttons of the introduction dialog. It sets the command to state 1 and removes
 * the dialog by its request code. It reports 1001 or 1002 for the two account buttons, and 1003
 * for any other button, to the spec's choice listener. Finally it drops the dialog's cached views.
 */
package unnamed;

import android.view.View;

import com.ralverio.psstore.R;

final class IntroductionButtonListener
	implements android.view.View.OnClickListener
{

	final IntroductionCommand controller;
	final IntroductionChoiceListener callback;
	final IntroductionDialog dialog;

	IntroductionButtonListener(IntroductionCommand controller, IntroductionChoiceListener callback, IntroductionDialog introductiondialog)
	{
		this.controller = controller;
		this.callback = callback;
		dialog = introductiondialog;
	}

	public final void onClick(View view)
	{
		// Sets state 1 here, unlike cancelling, which sets 3.
		controller.setState(1);
		controller.removeDialog2(controller.requestCode);
		switch(view.getId())
		{
		case R.id.button_have_sen_account: 
			callback.onChoice(1001);
			break;

		case R.id.button_no_sen_account: 
			callback.onChoice(1002);
			break;

		default:
			callback.onChoice(1003);
			break;
		}
		if(dialog instanceof IntroductionDialog)
			dialog.clearViews();
	}
}
