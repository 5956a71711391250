/*
 * Manages a single progress dialog, id 8001, shown through the activity's managed-dialog calls. A
 * deque feeds it, and the head of the deque is the request currently displayed. Each new request
 * becomes the head. If its options differ from the current request's, as judged by
 * DialogFactory.isSameProgressOptions, the old dialog is removed and showDialog is called again;
 * otherwise the existing dialog is updated in place. showNext drops the head and continues with
 * the request below it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.ralverio.psstore.ui.framework.cmd.DialogFactory;
import com.ralverio.psstore.ui.framework.cmd.ProgressArgs;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayDeque;
import java.util.Deque;

public class ProgressDialogManager {
	
	/**
	 * True from a showDialog call until onPrepareDialog captures the dialog. createDialog returns
	 * null outside this window.
	 */
	private boolean dialogShowing; 
	private Activity activity;
	ProgressDialog dialog;
	/**
	 * The head is the newest request and the one displayed. Entries below it come back when
	 * showNext removes the head.
	 */
	Deque queue;
	
	static final String TAG = ProgressDialogManager.class.getSimpleName();

	public ProgressDialogManager(Activity activity) {
		this.queue = new ArrayDeque();
		this.activity = activity;
		this.dialog = null;
	}

	private void enqueue( ProgressArgs request) {
		boolean replace;
		if (this.hasDialog()) {
			// The current head's visibility is saved before the new request covers it, so showNext
			// can restore it later.
			DialogRequest currentRequest = (DialogRequest) this.queue.peekFirst();
			assert( currentRequest != null);
			// A new dialog is needed only when the options differ. With no dialog captured yet,
			// one is always requested.
			replace = !DialogFactory.isSameProgressOptions( currentRequest.request, request);
			currentRequest.visible = isDialogVisible( this.dialog);
		} else {
			replace = true;
		}
		DialogRequest newRequest = new DialogRequest();
		newRequest.request = request;
		newRequest.visible = true;
		this.queue.addFirst( newRequest);
		if (replace) {
			this.dismissDialog();
			this.dialogShowing = true;
			this.activity.showDialog( 8001);
		} else {
			this.updateDialog();
			// With the same options, the existing dialog takes the new request's values. It is
			// shown again if it was hidden, because newRequest.visible is true.
			this.syncDialogVisibility();
		}
	}

	public final ProgressDialog createDialog(int id, Bundle args) {
		Logger.markStep();
		// Returns null unless this manager has requested a show, and for any id other than 8001.
		if (!this.dialogShowing) {
			return null;
		}
		switch (id) {
		case 8001:
			DialogRequest currentRequest = (DialogRequest) this.queue.peekFirst();
			return currentRequest == null ? null : DialogFactory.createProgressDialog( this.activity, currentRequest.request);
		default:
			return null;
		}
	}

	private void dismissDialog() {
		if (this.dialog != null) {
			Activity ownerActivity = this.dialog.getOwnerActivity();
			// removeDialog is skipped while the owner activity is finishing. An
			// IllegalArgumentException from it is ignored, and the reference is dropped in every
			// case.
			if ( !ownerActivity.isFinishing()) {
				try {
					Logger.markStep();
					ownerActivity.removeDialog( 8001);
				} catch (IllegalArgumentException ignored) {
				}
			}
			this.dialog = null;
		}
	}

	/**
	 * A dialog counts as visible only when its window's decor view is VISIBLE. A null dialog is
	 * not visible.
	 */
	static boolean isDialogVisible( Dialog dialog) {
		if (dialog != null) {
			View dialogView = dialog.getWindow().getDecorView();
			if (dialogView != null) {
				return dialogView.getVisibility() == View.VISIBLE;
			}
		}
		return false;
	}
	
	public final void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		Logger.markStep();
		// Only the first prepare after a show request is taken. Later prepares of id 8001 leave
		// the captured dialog alone.
		if ((this.dialogShowing) && (id == 8001) && ( dialog instanceof ProgressDialog)) {
			this.dialog = (ProgressDialog) dialog;
			this.updateDialog();
			this.dialogShowing = false;
		}
	}

	/**
	 * allowCancel is stored as indeterminate. cancelable is always set to true and visible always
	 * to false.
	 */
	public final void queueDialog( int current, int max, int titleId, boolean allowCancel) {
		ProgressArgs request =  new ProgressArgs();
		request.current = current;
		request.max = max;
		request.titleId = titleId;
		request.cancelable = true;
		request.indeterminate = allowCancel;
		request.visible = false;
		this.enqueue( request);
	}

	/**
	 * Same as queueDialog with current and max both set to 0.
	 */
	public final void queueSimpleDialog( int titleId, boolean allowCancel) {
		ProgressArgs request =  new ProgressArgs();
		request.current = 0;
		request.max = 0;
		request.titleId = titleId;
		request.cancelable = true;
		request.indeterminate = allowCancel;
		request.visible = false;
		this.enqueue( request);
	}
	

	public final boolean isDialogPending() {
		return this.dialogShowing;
	}

	/**
	 * Does nothing until a dialog has been captured, including while a show is still pending.
	 */
	public final void clearQueue() {
		if (this.hasDialog()) {
			this.dismissDialog();
			this.queue.clear();
		}
	}

	public final boolean hasDialog() {
		return this.dialog != null;
	}

	private void updateDialog() {
		Logger.markStep();
		DialogRequest request = (DialogRequest) this.queue.peekFirst();
		if ((this.dialog != null) && (request != null)) {
			DialogFactory.updateProgressDialog( this.dialog, request.request);
		}
	}
	
	private void syncDialogVisibility() {
		DialogRequest request = (DialogRequest) this.queue.peekFirst();
		if (( this.dialog != null) && (request != null)) {
			boolean visible = isDialogVisible( this.dialog);
			// A show or hide is posted to the UI thread only when the dialog's real visibility
			// differs from what the head request wants.
			if (visible != request.visible) {
				if (request.visible) {
					this.activity.runOnUiThread( new ShowDialogRunnable( this));
				} else {
					this.activity.runOnUiThread( new HideDialogRunnable( this));
				}
			}
		}
	}
	
	/**
	 * Removes the current request. With nothing left, the dialog is removed. With matching
	 * options, the dialog is reused and the next request's saved visibility is restored. Otherwise
	 * a new dialog is requested. Does nothing before a dialog has been captured.
	 */
	public final void showNext() {
		DialogRequest currentRequest;
		DialogRequest nextRequest;
		if (this.hasDialog()) {
			currentRequest = (DialogRequest) this.queue.pollFirst();
			assert( currentRequest != null);
			nextRequest = (DialogRequest) this.queue.peekFirst();
			if (nextRequest == null) {
				this.dismissDialog();
			} else if (DialogFactory.isSameProgressOptions( currentRequest.request, nextRequest.request)) { 
				this.updateDialog();
				this.syncDialogVisibility();
			} else {
				this.dismissDialog();
				this.dialogShowing = true;
				this.activity.showDialog( 8001);
			}
		}
	}
	
	
}
