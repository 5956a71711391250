/*
 * Wraps an inflated preview layout that holds an image and a focus overlay. Keeps the item's
 * position, image name, loaded bitmap and its ImageLoadTask together. The focus overlay gets click
 * and touch listeners built from this button and is visible only while a bitmap is set.
 * isVisibleIn lets a scrolling container test which items lie in view.
 */
package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

import unnamed.ImageLoadTask;

public class PreviewImageButton extends LinearLayout {
    /**
     * Package-private, like imageClickListener and focusImageView, so other classes in this
     * package can reach it directly.
     */
    int    position;
    OnImageClickListener imageClickListener = null;

    private View rootView = null;
    private ImageView imageView = null;
    ImageView focusImageView = null;

    private String name;
    private Bitmap bitmap = null;
    private ImageLoadTask imageLoader = null;

    public PreviewImageButton(Context context, int position, String imageName) {
        super(context);
        this.position = position;
        this.name = imageName;

        // Inflated with a null parent and then added as this layout's only child; if inflation
        // returns null, both image views stay null.
        this.rootView = inflate(context, DensityResourceResolver.resolveResourceId(context, R.layout.product_preview_button), null);
        if (rootView != null) {
            this.imageView = (ImageView) rootView.findViewById(R.id.product_preview_image);
            this.focusImageView = (ImageView) rootView.findViewById(R.id.preview_focus_image);
            
            focusImageView.setOnClickListener(new FocusClickListener(this));
            focusImageView.setOnTouchListener(new FocusTouchListener(this));
            
            this.addView(rootView);
        }
    }

    public final ImageLoadTask getImageLoader() {
        return imageLoader;
    }

    /**
     * Horizontal overlap test in scroll coordinates: scroll 300 with width 500 gives the range 300
     * to 800, so an item spanning 250 to 350 counts. An item ending at the left bound counts, but
     * one starting at the right bound does not.
     */
    public final boolean isVisibleIn(HorizontalScrollView scrollView, int scrollPosition) {
        final int leftBound = scrollPosition;
        final int rightBound = leftBound + scrollView.getWidth();

        return ((leftBound <= this.getRight()) &&
                (this.getLeft() < rightBound));
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final String getName() {
        return name;
    }

    public final int getImageWidth() {
        return this.imageView.getWidth();
    }

    public final int getImageHeight() {
        return this.imageView.getHeight();
    }

    public void setImageBitmap(Bitmap bm) {
        this.bitmap = bm;
        if (bm != null) {
            this.focusImageView.setVisibility(View.VISIBLE);
        } else {
            this.focusImageView.setVisibility(View.INVISIBLE);
        }
        this.imageView.setImageBitmap(bm);
    }

    public void setImageLoader(ImageLoadTask imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Clears the stored bitmap so getBitmap returns null, but leaves the focus overlay's
     * visibility unchanged; does nothing when no image view was found.
     */
    public void setImageResource(int id) {
        if (imageView != null) {
        	imageView.setImageResource(id);
        	this.bitmap = null;
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }
}
