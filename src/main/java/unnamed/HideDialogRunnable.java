/*
 * Hides the manager's current progress dialog wherever it is posted (ProgressDialogManager posts
 * it to the UI thread), then stores the dialog's actual visibility on the head queue entry.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

final class HideDialogRunnable implements Runnable {
	final ProgressDialogManager owner;
	HideDialogRunnable( ProgressDialogManager owner) {
		this.owner = owner;
	}
	public final void run() {
		if ( this.owner.hasDialog()) {
			Logger.markStep();
			this.owner.dialog.hide();
			((DialogRequest) this.owner.queue.peekFirst()).visible = ProgressDialogManager.isDialogVisible( this.owner.dialog);
		}
	}
}
