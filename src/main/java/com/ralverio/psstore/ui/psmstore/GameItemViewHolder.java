package com.ralverio.psstore.ui.psmstore;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverio.psstore.ui.widget.GameRatingBar;

/**
 * Holder for item entry GUI elements.
 */
final class GameItemViewHolder {
	/** Main container. */
	ViewGroup contentContainer;
	/** Info view container. */
	ViewGroup infoContainer;
	/** Image view. */
	ImageView thumbnail;
	/** Title text view. */
	TextView titleView;
	/** Subtitle text view. */
	TextView subtitleView;
	/** Rating count text view. */
	TextView ratingCountView;
	/** Price text view. */
	TextView priceView;
	/** Release date text view. */
	TextView releaseDateView;
	/** Discount text view. */
	TextView discountView;
	/** Rating bar. */
	GameRatingBar ratingBar;
	
	/**
	 * Private default constructor.
	 */
	private GameItemViewHolder() {
		// The byte constructor is the only way other classes can create a holder; fields are
		// filled in after construction.
		super();
	}

	/**
	 * Construct empty holder.
	 * 
	 * @param unused
	 *            Unused.
	 */
	GameItemViewHolder(byte unused) {
		this();
	}
}
