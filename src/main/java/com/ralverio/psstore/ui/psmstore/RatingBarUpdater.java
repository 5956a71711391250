package com.ralverio.psstore.ui.psmstore;

import android.view.View;

import com.ralverio.psstore.ui.widget.GameRatingBar;

import java.util.List;

import unnamed.BatchRequestSpec;
import unnamed.ContentPartEntry;
import unnamed.Price;

/**
 * Listener for batch rating bars update events.
 */
final class RatingBarUpdater implements BatchRequestSpec {
	/** Owner of listener. */
	final CategoryContentAdapter owner;

	/**
	 * Construct listener.
	 * 
	 * @param owner
	 *            Owner of listener.
	 */
	RatingBarUpdater(CategoryContentAdapter owner) {
		this.owner = owner;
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
	public final void onUpdate(Object response) {
		// No-operation.
	}

	/**
	 * Handle completion of request.
	 */
	@Override
	public final void onSuccess(Object request, Object response) {
		// The request is the list of holders sent in the batch; each item must be a content part
		// entry.
		List requests = (List) request;
		for (Object element : requests) {
			ListItemHolder itemHolder = (ListItemHolder) element;
			ContentPartEntry entry = (ContentPartEntry) itemHolder.item;
			Price price = entry.getPriceInfo();
			GameRatingBar ratingBar = CategoryContentAdapter.findRatingBarFor(owner, itemHolder.ratingTag);
			if (ratingBar != null) {
				// A rating bar is only shown for a valid price; otherwise it stays invisible but
				// keeps its layout space.
				if (CategoryContentAdapter.isRatingVisible(price)) {
					ratingBar.setRating(price.getPrice());
					ratingBar.setVisibility(View.VISIBLE);
				} else {
					ratingBar.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Pending info loads only after a batch succeeds, never after an error.
		owner.loadPendingInfo();
	}

	/**
	 * Handle error of request.
	 */
	@Override
	public final void onError(Object request, int errorCode) {
		List requests = (List) request;
		for (Object element : requests) {
			ListItemHolder itemHolder = (ListItemHolder) element;
			GameRatingBar ratingBar = CategoryContentAdapter.findRatingBarFor(owner, itemHolder.ratingTag);
			if (ratingBar != null) {
				// On error every bar in the batch is hidden, whatever it showed before.
				ratingBar.setVisibility(View.INVISIBLE);
			}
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
