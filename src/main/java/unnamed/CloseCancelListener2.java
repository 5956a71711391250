/*
 * Cancel handler for AdditionalInfoCommand's close dialog; it only moves the command to state 3
 * and leaves the session untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class CloseCancelListener2
	implements android.content.DialogInterface.OnCancelListener
{

	final AdditionalInfoCommand controller;
	final int closeCode;

	CloseCancelListener2(AdditionalInfoCommand controller)
	{
		this.controller = controller;
		closeCode = 3;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		controller.setState(closeCode);
	}
}
