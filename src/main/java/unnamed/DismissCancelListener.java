/*
 * Cancel handler that logs a step and hands control back to GuestSignInCommand.resumeIfPending.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.Logger;

final class DismissCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final GuestSignInCommand controller;

	DismissCancelListener(GuestSignInCommand controller)
	{
		this.controller = controller;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		String s = GuestSignInCommand.TAG;
		Logger.markStep();
		controller.resumeIfPending();
	}
}
