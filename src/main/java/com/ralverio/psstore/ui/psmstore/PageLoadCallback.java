package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.ui.main.MainPresenter;

import unnamed.ContentDownloadSpec;
import unnamed.Category;
import unnamed.ExitAction;

/**
 * Internal listener for browse content API events.
 */
final class PageLoadCallback implements ContentDownloadSpec {
	/** Owner of listener. */
	final CategoryContentAdapter owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	PageLoadCallback(CategoryContentAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Append newly loaded items.
	 * 
	 * @param page
	 *            Page contents.
	 */
	private void appendResults(Category page) {
		// The focus index moves forward by the number of items in the page, so an empty page
		// leaves it unchanged.
		owner.focusIndex += page.getItems().size();
		owner.contentCache.onPage(page);
	}

	/**
	 * Handle start of request.
	 */
	@Override
	public final void onStart() {
		// No-operation.
	}

	/**
	 * Handle update of request.
	 */
	@Override
	public final void onUpdate(Object update) {
		Category page = (Category) update;
		appendResults(page);
	}

	/**
	 * Handle completion of request.
	 */
	@Override
	public final void onSuccess(Object request, Object response) {
		Category page = (Category) response;
		appendResults(page);
		// The focus index is reset to -1 only once the final page has arrived, not for each
		// partial update.
		CategoryContentAdapter.resetFocusIndex(owner);
	}

	/**
	 * Handle request error.
	 */
	@Override
	public final void onError(Object request, int errorCode) {
		final MainPresenter controller = GlobalState.getMainScreen();
		// For this one error code, a paused adapter goes straight back without a dialog; otherwise
		// the dialog's button and cancel both lead back.
		if (errorCode == 0x80023110) {
			if (owner.isSuppressed()) {
				GlobalState.getPsmStoreScreen().handleBack();
			} else {
				controller.showConfirmDialog(errorCode,
						new RetryDialogListener(this),
						new CancelDialogListener(this));
			}
		} else {
			// Any other error hands retry handling to the session listener, which reloads the
			// current query.
			controller.handleTerminate(errorCode, new SessionStateListener2(
					this), ExitAction.NOP);
		}
	}

	/**
	 * Handle cancellation of request.
	 */
	@Override
	public final void onCancel() {
		// No-operation.
	}
}
