/*
 * Cancel handler whose onCancel does nothing, so cancelling leaves the command's state as it was.
 */
package unnamed;

import android.content.DialogInterface;

final class EmptyCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final GuestSignInCommand controller;

	EmptyCancelListener(GuestSignInCommand controller)
	{
		this.controller = controller;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
	}
}
