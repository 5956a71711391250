/*
 * RatingBar that also accepts a BigDecimal rating.
 */
package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import java.math.BigDecimal;

public class GameRatingBar extends RatingBar {

	public GameRatingBar(Context context) {
		super(context);
	}

	public GameRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Converts to float, so precision beyond float is lost; a null rating throws
	 * NullPointerException at floatValue.
	 */
	public void setRating(BigDecimal rating) {
		super.setRating(rating.floatValue());
	}
}
