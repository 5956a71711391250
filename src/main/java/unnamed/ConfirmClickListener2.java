/*
 * Button handler for the confirm dialog; it sets state 3 and does not touch the session.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener2
	implements android.content.DialogInterface.OnClickListener
{

	final AdditionalInfoCommand controller;
	final int closeCode;

	ConfirmClickListener2(AdditionalInfoCommand controller)
	{
		this.controller = controller;
		closeCode = 3;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		controller.setState(closeCode);
	}
}
