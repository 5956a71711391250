/*
 * Hook that is given an AlertDialog so its settings can be adjusted at run time.
 */
package unnamed;

import android.app.AlertDialog;

/**
 * ダイアログの動的設定に使用する.
 */
public interface DialogListener {

	public void onDialogCreated(AlertDialog dialog);

}
