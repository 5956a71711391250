/*
 * Singleton that animates a tapped gallery image from where it sits on screen to an enlarged
 * category-image position. attach must run first: it creates a SubGalleryView helper and finds the
 * animation ImageView. captureSource then records the source rect and drawable. animateToTarget
 * works out the target rect once, releases the helper, and runs a 200 ms scale-and-move animation
 * whose end goes to an AnimationEndListener holding the given ViewAnimator. windowTop and
 * targetRect are cached across calls, but sourceRect is used up by each animation, so
 * captureSource must come before every animateToTarget.
 */
package com.ralverio.psstore.ui.psmstore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import com.ralverio.psstore.R;

/**
 * Gallery拡大アニメーションマネージャ
 */
public final class GalleryTransitionAnimator {
    /**
     * getInstance creates this lazily without locking, so it should be called from a single
     * thread.
     */
    static GalleryTransitionAnimator instance = null;

    private GalleryTransitionAnimator() {
    }

    /**
     * インスタンス取得
     */
    public static GalleryTransitionAnimator getInstance() {
        if (instance == null) {
            instance = new GalleryTransitionAnimator();
        }
        return instance;
    }

    /**
     * ヘルパーのアタッチ
     * @param activity アクティビティ
     */
    public void attach(Activity activity) {
        FrameLayout parent = (FrameLayout) activity.findViewById(R.id.layout_gallery_area_dummy);
        // The helper is laid into the dummy gallery area only so that animateToTarget can measure
        // the gallery and category image positions.
        helper = new SubGalleryView(activity);
        helper.attachTo(parent);
        animationView = (ImageView) activity.findViewById(R.id.animation_view);
    }

    /**
     * アニメーション開始点の取得
     * @param source 画像
     */
    public void captureSource(ImageView source) {
        if (source == null) {
            throw new NullPointerException();
        }

        // 開始位置
        sourceRect = new Rect();
        // getGlobalVisibleRect gives only the visible part in screen coordinates, so an image that
        // is partly off screen yields a shorter rect.
        source.getGlobalVisibleRect(sourceRect);
        animationView.setImageDrawable(source.getDrawable());

        // 画像がクリッピングされている場合、本来の大きさを調べなおす
        if (sourceRect.height() < source.getHeight()) {
            WindowManager manager = (WindowManager) source.getContext().getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = manager.getDefaultDisplay().getHeight();

            // 上下いずれの方向に余分な領域があるのかを判断する
            if (sourceRect.bottom == screenHeight) {
                // Clipped at the bottom edge, so the top is kept and the full height restored; for
                // example, top 700, screen 800 and height 150 give bottom 850.
                sourceRect.bottom = sourceRect.top + source.getHeight();
            } else {
                // Otherwise the top is treated as clipped and the bottom is kept; for example,
                // bottom 120 with height 150 gives top -30.
                sourceRect.top = sourceRect.bottom - source.getHeight();
            }
        }
    }

    /**
     * アニメーションの実行
     * @param ticker アニメーション終了検知用フレーム
     */
    public void animateToTarget(ViewAnimator ticker) {
        // captureSource must have run since the last animation, because sourceRect is cleared at
        // the end of this method.
        if (sourceRect == null || animationView == null) {
            throw new IllegalStateException();
        }

        // 画面の端からの位置を取得
        if (windowTop == null) {
            if (helper == null) {
                throw new IllegalStateException();
            }

            // Measured once and cached: windowTop is the gallery's top in screen coordinates and
            // is later subtracted from the translation's y values.
            Rect window = new Rect();
            helper.getGallery().getGlobalVisibleRect(window);
            windowTop = Integer.valueOf(window.top);
        }

        // 終了位置
        if (targetRect == null) {
            if (helper == null) {
                throw new IllegalStateException();
            }

            View categoryImage = helper.getCategoryImage();
            float targetScale = helper.getScale();

            // カテゴリの位置を中心から指定の倍率だけ拡大したものとして採用する
            targetRect = new Rect();
            categoryImage.getGlobalVisibleRect(targetRect);

            // Example: a 100x80 image at (40,200) with scale 1.5 has its centre at (90,240) and
            // halves of 75 and 60, which gives a target of (15,180)-(165,300), with the top moved
            // down by 1 when windowTop is positive.
            float selectionHalfWidth = (targetRect.right - targetRect.left) / 2.0f;
            float selectionHalfHeight = (targetRect.bottom - targetRect.top) / 2.0f;
            float windowCenterX = targetRect.left + selectionHalfWidth;
            float windowCenterY = targetRect.top + selectionHalfHeight;

            // 半分の大きさに拡大率をかける
            int halfWidth = (int) (selectionHalfWidth * targetScale);
            int halfHeight = (int) (selectionHalfHeight * targetScale);

            targetRect.left = (int) (windowCenterX - halfWidth);
            targetRect.right = (int) (windowCenterX + halfWidth);
            targetRect.top = (int) (windowCenterY - halfHeight + (windowTop.intValue() > 0 ? 1 : 0));
            targetRect.bottom = (int) (windowCenterY + halfHeight);

            // 不要となったヘルパーはここで消す
            helper.release();
            helper = null;
        }

        // 初期サイズの設定
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sourceRect.width(), sourceRect.height());
        animationView.setLayoutParams(params);

        // 移動アニメーションのセットアップ
        Rect translationRect = new Rect(sourceRect.left, sourceRect.top, targetRect.left, targetRect.top);
        translationRect.offset(0, -windowTop.intValue());
        TranslateAnimation move = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                                                         translationRect.left,
                                                         TranslateAnimation.ABSOLUTE,
                                                         translationRect.right,
                                                         TranslateAnimation.ABSOLUTE,
                                                         translationRect.top,
                                                         TranslateAnimation.ABSOLUTE,
                                                         translationRect.bottom);
        // One factor taken from the widths is used for both axes, so the height keeps the source's
        // aspect ratio; for example, target 150 over source 100 gives 1.5.
        float scale = (float) targetRect.width() / (float) sourceRect.width();

        // スケーリングアニメーションのセットアップ
        ScaleAnimation shrink = new ScaleAnimation(1.0f, scale, 1.0f, scale, 0, 0);

        // アニメーションの実行、終了イベントを生成
        AnimationEndListener callback = new AnimationEndListener(this, ticker);
        // The set shares one interpolator and a 200 ms duration so scale and move stay in step,
        // and fillAfter keeps the last frame until hide clears it.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(shrink);
        set.addAnimation(move);
        set.setAnimationListener(callback);
        set.setDuration(200);
        set.setFillAfter(true);
        animationView.startAnimation(set);

        // 使用済み
        sourceRect = null;
    }

    /**
     * アニメーションを見せないようにする
     */
    public void hide() {
        if (animationView != null) {
            // Hiding also drops the drawable and the animation, so the final fill-after frame no
            // longer shows.
            animationView.setVisibility(View.GONE);
            animationView.setImageDrawable(null);
            animationView.setAnimation(null);
        }
    }

    ImageView animationView = null;
    SubGalleryView helper = null;
    /**
     * sourceRect is cleared after each animation, while targetRect and windowTop stay cached for
     * later ones.
     */
    Rect sourceRect = null;
    Rect targetRect = null;
    Integer windowTop = null;
}
