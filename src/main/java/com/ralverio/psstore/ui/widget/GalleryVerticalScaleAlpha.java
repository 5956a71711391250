/*
 * Renders a vertical gallery where each child is scaled and faded by its distance from the gallery
 * center, and shifted vertically to tighten or loosen spacing. The constructor reads six scale and
 * alpha levels: one for the selected item and one for each of the next two rings. It also enables
 * static transformations, so the framework asks getChildStaticTransformation for every child, and
 * that method maps distance bands onto these levels by linear interpolation. Vertical flings are
 * damped to half speed.
 */
package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;

public class GalleryVerticalScaleAlpha extends GalleryVertical {
    private float alphaSecond;
    private float alphaSelected;
    private float alphaThird;
    private float scaleSecond;
    private float scaleSelected;
    private float scaleThird;

    public GalleryVerticalScaleAlpha(Context context) {
        this(context, null);
    }

    public GalleryVerticalScaleAlpha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryVerticalScaleAlpha(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);

        // Without this, ViewGroup never calls getChildStaticTransformation, so no scaling or
        // fading happens.
        setStaticTransformationsEnabled(true);

        if (attrs == null) {
            scaleSelected = 1.33f;
            scaleSecond = 0.72f;
            scaleThird = 0.5f;
            alphaSelected = 1.0f;
            alphaSecond = 0.7f;
            alphaThird = 0.3f;
        } else {
            // Attributes are read with a null namespace, so only unprefixed attribute names match;
            // the defaults equal those used when attrs is null.
            scaleSelected = attrs.getAttributeFloatValue(null, "scale_selected", 1.33f);
            scaleSecond = attrs.getAttributeFloatValue(null, "scale_second", 0.72f);
            scaleThird = attrs.getAttributeFloatValue(null, "scale_third", 0.5f);
            alphaSelected = attrs.getAttributeFloatValue(null, "alpha_selected", 1.0f);
            alphaSecond = attrs.getAttributeFloatValue(null, "alpha_second", 0.7f);
            alphaThird = attrs.getAttributeFloatValue(null, "alpha_third", 0.3f);
        }

    }

    /**
     * Linear interpolation through (x0, y0) and (x1, y1): x0 gives y0 and x1 gives y1, e.g. scale
     * 1.33 to 0.72 gives 1.025 halfway. Requires x1 != x0.
     */
    private static float interpolate(float x, float x0, float y0, float x1, float y1) {
        return (y0 * x1 - x0 * y1 + (y1 - y0) * x) / (x1 - x0);

    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (Build.VERSION.SDK_INT >= 16) {
            child.invalidate();
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int h = child.getHeight();

        int hSelected = (int) (h * scaleSelected);
        int hSecond = (int) (h * scaleSecond);
        int hThird = (int) (h * scaleThird);

        int margin = getSpacing();

        // Example with h 100, spacing 10 and default scales: heights 133, 72 and 50 give pos0 112,
        // pos1 183 and pos2 243, while distAt0..2 are 110, 220 and 330, so fpos0..2 are 2, -37 and
        // -87.
        int pos0 = margin + (int) (hSelected / 2f) + (int) (hSecond / 2f);
        int pos1 = pos0 + (int) (hSecond / 2f) + margin + (int) (hThird / 2f);
        int pos2 = pos1 + (int) (hThird / 2f) + margin + (int) (hThird / 2f);

        int distAt0 = h + margin;
        int distAt1 = h + margin + distAt0;
        int distAt2 = h + margin + distAt1;

        int viewTop = child.getTop();

        int centralPosy = viewTop + h / 2;

        int baseline = getCenterOfGallery();

        int adjustedDist = baseline - centralPosy;

        int dist = Math.abs(adjustedDist);

        t.clear();
        Matrix transformationMatrix = t.getMatrix();

        float scale = scaleThird;
        float alpha = alphaThird;

        int py = 0;
        int fpos0 = pos0 - distAt0;
        int fpos1 = pos1 - distAt1;
        int fpos2 = pos2 - distAt2;

        // The first band blends from selected to second and the next from second to third; the
        // last holds third while only the offset moves, and beyond distAt2 the child is fully
        // transparent.
        if (dist <= distAt0) {
            scale = interpolate(dist, 0, scaleSelected, distAt0, scaleSecond);
            alpha = interpolate(dist, 0, alphaSelected, distAt0, alphaSecond);
            py = (int) interpolate(dist, 0, 0, distAt0, fpos0);
        } else if (dist <= distAt1) {
            scale = interpolate(dist, distAt0, scaleSecond, distAt1, scaleThird);
            alpha = interpolate(dist, distAt0, alphaSecond, distAt1, alphaThird);
            py = (int) interpolate(dist, distAt0, fpos0, distAt1, fpos1);
        } else if (dist <= distAt2) {
            scale = scaleThird;
            alpha = alphaThird;
            py = (int) interpolate(dist, distAt1, fpos1, distAt2, fpos2);
        } else {
            alpha = 0;
        }
        int middleX = child.getWidth() / 2;
        int middleY = child.getHeight() / 2;
        // Translating, scaling, then translating back scales around the child's center; the
        // vertical shift is appended afterwards so it is not scaled.
        transformationMatrix.preTranslate(-middleX, -middleY);
        transformationMatrix.postScale(scale, scale);
        transformationMatrix.postTranslate(middleX, middleY);
        t.setAlpha(alpha);
        // The sign is flipped for children above the baseline, so a positive py moves a child away
        // from the center and a negative py moves it toward the center.
        transformationMatrix.postTranslate(0, adjustedDist > 0 ? -py : py);
        return true;
    }

    public final float getScaleSelected() {
        return scaleSelected;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Halving velocityY shortens vertical flings; horizontal velocity is passed unchanged.
        return super.onFling(e1, e2, velocityX, velocityY * 0.5f);
    }
}
