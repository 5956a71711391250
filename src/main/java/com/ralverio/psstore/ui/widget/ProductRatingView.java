package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralverio.psstore.util.RatingImageSizer;

import java.util.ArrayList;

/**
 * Age rating of a product: the rating logo followed by one icon per content descriptor.
 */
public class ProductRatingView extends LinearLayout {
    /**
     * Drops the 4 px left margin that otherwise separates the descriptor icons.
     */
    private final boolean compact;
    private final ImageView ratingIconView;
    private final LinearLayout descriptorContainer;
    private final ArrayList<ImageView> descriptorViews = new ArrayList<ImageView>();

    /**
     * @param compact true for the small form used in dialogs, where the icons get no spacing
     */
    public ProductRatingView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ratingIconView = new ImageView(context);
        // Hidden until a logo image arrives, so a missing logo takes no room.
        ratingIconView.setVisibility(View.GONE);
        addView(ratingIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descriptorContainer = new LinearLayout(context);
        descriptorContainer.setOrientation(HORIZONTAL);
        addView(descriptorContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final ImageView getRatingIconView() {
        return ratingIconView;
    }

    public final ImageView getDescriptorIconView(int index) {
        // Throws for an index without a slot, unlike setRatngImage, which ignores it.
        return descriptorViews.get(index);
    }

    /** Removes the logo and every descriptor icon. */
    public final void clear() {
        ratingIconView.setImageBitmap(null);
        ratingIconView.setVisibility(View.GONE);
        descriptorContainer.removeAllViews();
        descriptorViews.clear();
    }

    /** Makes room for count descriptor icons, empty until each image arrives. */
    public final void setContentDescriptorCount(int count) {
        // Drops the slots of the previous product first. Every descriptor image must then be set
        // again.
        descriptorContainer.removeAllViews();
        descriptorViews.clear();
        Context context = getContext();
        int width = RatingImageSizer.loadRatingWidth(context);
        int height = RatingImageSizer.loadRatingHeight(context);
        // Margins are raw pixels and are not scaled for density.
        int spacing = compact ? 0 : 4;
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = spacing;
            descriptorContainer.addView(icon, params);
            descriptorViews.add(icon);
        }
    }

    /** Shows the rating logo scaled to the logo height, keeping its aspect ratio. */
    public final void setRatngLogoImage(Context context, Bitmap image) {
        if (image == null) {
            return;
        }
        // The scaled size is read back through RatingImageSizer's static getters. This call must
        // come right before them.
        RatingImageSizer.computeScaledSize(context, image);
        // Reuses the LinearLayout params set in the constructor.
        LayoutParams params = (LayoutParams) ratingIconView.getLayoutParams();
        params.width = RatingImageSizer.getScaledWidth();
        params.height = RatingImageSizer.getLogoHeight();
        ratingIconView.setLayoutParams(params);
        ratingIconView.setImageBitmap(image);
        ratingIconView.setVisibility(View.VISIBLE);
    }

    /** Shows the descriptor icon at index; an index without a slot is ignored. */
    public final void setRatngImage(int index, Bitmap image) {
        // An image for an index outside the slots is dropped, e.g. one that arrives after clear().
        if (index >= 0 && index < descriptorViews.size()) {
            descriptorViews.get(index).setImageBitmap(image);
        }
    }
}
