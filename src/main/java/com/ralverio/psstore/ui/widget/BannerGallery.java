package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Horizontal banner strip showing a fixed number of banners side by side; the items are sized from
 * the view width, the column count and the spacing.
 */
public class BannerGallery extends Gallery {
    /** Banners are twice as wide as they are high. */
    private static final int ASPECT = 2;

    private int columns = 1;
    private int spacing = 0;
    private BannerListener bannerListener;

    public BannerGallery(Context context) {
        super(context);
        init();
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalFadingEdgeEnabled(false);
        setSpacing(spacing);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (bannerListener != null) {
                    bannerListener.onBannerSelected(position);
                }
            }
        });
    }

    public void setOnItemClickListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    public void setBannerColumns(int columns) {
        this.columns = columns < 1 ? 1 : columns;
        requestLayout();
    }

    public void setBannerSpacing(int spacing) {
        this.spacing = spacing;
        setSpacing(spacing);
        requestLayout();
    }

    public int getItemWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return (width - spacing * (columns - 1)) / columns;
    }

    public int getItemHeight() {
        return getItemWidth() / ASPECT;
    }

    public int getImageWidth() {
        return getItemWidth();
    }

    public int getImageHeight() {
        return getItemHeight();
    }

    /** Height the strip needs for its banners and padding. */
    public int getContentHeight() {
        return getItemHeight() + getPaddingTop() + getPaddingBottom();
    }

    public int getItemCount() {
        return getCount();
    }

    public int getCurrentPosition() {
        return getSelectedItemPosition();
    }

    /** True when the last banners are in view, so there is nothing more to scroll to. */
    public boolean isAtEnd() {
        return getSelectedItemPosition() >= getCount() - columns;
    }

    public void scrollToNext() {
        int next = getSelectedItemPosition() + 1;
        if (next < getCount()) {
            setSelection(next, true);
        }
    }
}
