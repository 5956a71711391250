package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.GalleryVerticalScaleAlpha;
import com.ralverio.psstore.util.DensityResourceResolver;

import unnamed.BaseView;

/**
 * Sub view holding the gallery of category contents.
 */
public final class SubGalleryView extends BaseView {

    // Fields

    protected GalleryVerticalScaleAlpha gallery;
    protected FrameLayout container;

    // Public methods
    public SubGalleryView(Context context) {
        super(context, null);
    }

    /**
     * Must be called before any getter or release; they all dereference gallery or container set
     * here.
     */
    public final void attachTo(final FrameLayout container) {
        // Create our normal view
        setView(inflate2(DensityResourceResolver.resolveResourceId(getContext(),
                R.layout.composite_sb_sub_gallery)));

        // Category content gallery
        this.gallery = (GalleryVerticalScaleAlpha) getView().findViewById(
                R.id.gallery_category_contents);
        this.gallery.setAdapter(new GalleryAdapter2(this));
        this.gallery.setSelection(0);
        this.gallery.setVisibility(View.VISIBLE);

        this.container = container;
        // Attach the "outer" layout
        View parent = LayoutInflater.from(container.getContext()).inflate(
                DensityResourceResolver.resolveResourceId(container.getContext(),
                        R.layout.composite_sb_sub), null);
        ViewGroup partial = (ViewGroup) parent.findViewById(R.id.layout_gallery_area);
        // Add to container
        container.addView(parent);
        // Add us as only entry to that container
        partial.addView(getView());
    }

    /**
     * gallery is set to null, so getScale and getCategoryImage throw after release.
     */
    public final void release() {
        gallery = null;
        container.removeAllViews();
    }

    /**
     * Returns the category image of the gallery's current view.
     * @return the image view, or null if there is no current view.
     */
    public final View getCategoryImage() {
        final View view = gallery.getCenterView();
        if (view == null) {
            return null;
        }
        return view.findViewById(R.id.category_content_image);
    }

    // Getters

    public final float getScale() {
        return gallery.getScaleSelected();
    }

    /**
     * @return the gallery
     */
    public final GalleryVerticalScaleAlpha getGallery() {
        return gallery;
    }
}
