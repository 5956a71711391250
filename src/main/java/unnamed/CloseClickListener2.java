/*
 * Button handler for AdditionalInfoCommand's close dialog; it only sets state 3, the same as
 * cancelling does.
 */
package unnamed;

import android.content.DialogInterface;

final class CloseClickListener2
	implements android.content.DialogInterface.OnClickListener
{

	final AdditionalInfoCommand controller;
	final int closeCode;

	CloseClickListener2(AdditionalInfoCommand controller)
	{
		this.controller = controller;
		closeCode = 3;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		controller.setState(closeCode);
	}
}
