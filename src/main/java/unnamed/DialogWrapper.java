/*
 * Replaces a dialog's window callback with a WindowCallbackWrapper around it, doing nothing when
 * the dialog has no window or no callback.
 */
package unnamed;

import android.app.Dialog;
import android.view.Window;

public final class DialogWrapper {

	/**
	 * ウィンドウのコールバックをラッパークラスで置き換える
	 *
	 * @param dialog
	 */
	public static void wrapCallback(Dialog dialog) {
		Window window = dialog.getWindow();
		if (window != null) {
			Window.Callback wc = window.getCallback();
			if (wc != null) {
				window.setCallback(new WindowCallbackWrapper(wc));
			}
		}
	}

}
