/*
 * Cancel handler for the confirm dialog; it sets state 3 and, like its button handler, does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final AdditionalInfoCommand controller;
	final int closeCode;

	ConfirmCancelListener(AdditionalInfoCommand controller)
	{
		this.controller = controller;
		closeCode = 3;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		controller.setState(closeCode);
	}
}
