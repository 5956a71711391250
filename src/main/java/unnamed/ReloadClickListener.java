/*
 * Button handler that rebuilds the birthday dialog: it removes GuestSignInCommand's dialog under
 * birthdayDialogId, then shows it again.
 */
package unnamed;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {

	final GuestSignInCommand controller;

	ReloadClickListener(GuestSignInCommand controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		controller.removeDialog2(controller.birthdayDialogId);
		controller.showDialog2(controller.birthdayDialogId);
	}
}
