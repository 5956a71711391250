/*
 * Reads rating image sizes from dimension resources, taking the _ds variants where
 * DensityResourceResolver substitutes them, and scales a logo bitmap to a fixed height while
 * keeping its aspect ratio. computeScaledSize writes shared static fields that the getters read,
 * so the getters return 0 until it has run.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralverio.psstore.R;

import java.math.BigDecimal;

public final class RatingImageSizer {
    public static int scaledWidth = 0;
    public static int logoHeight = 0;

    public static int getScaledWidth() {
        return scaledWidth;
    }

    public static int loadRatingWidth(Context context) {
        int ratingImageWidth = context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.rating_image_width));
        Logger.markStep();
        return ratingImageWidth;
    }

    /**
     * Compute with use bitmap rate, and set member field(logoHeight,
     * scaledWidth).
     */
    public static void computeScaledSize(Context context, Bitmap bitmap) {
        // Float division keeps the fraction, so the width-to-height ratio survives.
        float rate = (float) bitmap.getWidth() / bitmap.getHeight();
        logoHeight = context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.rating_logo_image_height));
        // Rounds half up: a 200x80 bitmap has rate 2.5, and a logo height of 45 gives 112.5,
        // stored as 113.
        scaledWidth = new BigDecimal(logoHeight * rate).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        Logger.markStep();
    }

    /**
     * @return the logo height
     */
    public static int getLogoHeight() {
        return logoHeight;
    }

    public static int loadRatingHeight(Context context) {
        int ratingImageHeight = context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.rating_image_height));
        Logger.markStep();
        return ratingImageHeight;
    }
}
