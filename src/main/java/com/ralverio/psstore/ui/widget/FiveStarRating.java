package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Five star rating of a product: the star bar, the average as text, the number of votes, and the
 * texts shown for exactly one vote or for no votes. Each part can be hidden on its own.
 */
public class FiveStarRating extends LinearLayout {
    private GameRatingBar ratingBar;
    private TextView ratingText;
    private TextView ratingCountText;
    private TextView ratingOnePersonText;
    private TextView ratingNoneText;

    public FiveStarRating(Context context) {
        super(context);
        init(context);
    }

    public FiveStarRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ratingBar = new GameRatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
        ratingBar.setIsIndicator(true);
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ratingText = addText(context);
        ratingCountText = addText(context);
        ratingOnePersonText = addText(context);
        ratingOnePersonText.setText("(1)");
        ratingNoneText = addText(context);
        ratingNoneText.setText("-");
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        text.setPadding(4, 0, 0, 0);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setRating(BigDecimal rating) {
        ratingBar.setRating(rating);
    }

    /** The average with one decimal, e.g. 4.25 shows "4.3". */
    public void setRatingText(BigDecimal rating) {
        ratingText.setText(rating.setScale(1, RoundingMode.HALF_UP).toPlainString());
    }

    public void setRatingCountText(long count) {
        ratingCountText.setText(String.format("(%,d)", count));
    }

    public void setRatingBarHidden(boolean hidden) {
        ratingBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setRatingTextHidden(boolean hidden) {
        ratingText.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setRatingCountTextHidden(boolean hidden) {
        ratingCountText.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setRatingOnePersonTextHidden(boolean hidden) {
        ratingOnePersonText.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setRatingNoneTextHidden(boolean hidden) {
        ratingNoneText.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
