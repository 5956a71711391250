/*
 * On cancel, sets state 3 rather than the buttons' state 1, then removes the dialog and drops its
 * cached views.
 */
package unnamed;

import android.content.DialogInterface;

final class IntroductionCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final IntroductionCommand controller;

	IntroductionCancelListener(IntroductionCommand controller)
	{
		this.controller = controller;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		controller.setState(3);
		controller.removeDialog2(controller.requestCode);
		if(dialoginterface instanceof IntroductionDialog)
			((IntroductionDialog)dialoginterface).clearViews();
	}
}
