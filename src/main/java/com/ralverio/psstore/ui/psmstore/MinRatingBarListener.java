/*
 * Keeps a rating bar from going below one star: any rating under 2.0 is set to exactly 1.0.
 */
package com.ralverio.psstore.ui.psmstore;

import android.widget.RatingBar;

import com.ralverio.psstore.util.Logger;

final class MinRatingBarListener implements RatingBar.OnRatingBarChangeListener {
	final ProductPage owner;

	MinRatingBarListener(ProductPage product_page) {
		owner = product_page;
	}

	@Override
	public final void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
		Logger.markStep();
		// For example, 0.5 and 1.5 both become 1.0, while 2.0 and above stay as chosen.
		final boolean oneStarRating = rating < 2.0f;
		if (oneStarRating) {
			ratingBar.setRating(1.0f);
		}
	}
}
