/*
 * A LinearLayout that, on each measure pass, checks whether the height it is offered is more than
 * a third shorter than the visible window area below the frame's top edge, and reports the result
 * to a listener. The listener is registered through the setter; when it is null, no height check
 * runs. The check reads the hosting Activity's display metrics and decor view, and runs before the
 * normal measure step.
 */
package com.ralverio.psstore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import com.ralverio.psstore.util.Logger;

/**
 * 高さの変化時に値の判定が可能なLinearLayout
 */
public class HeightChangeDetectableLinearLayout extends LinearLayout {

    private static final String tag = HeightChangeDetectableLinearLayout.class
            .getSimpleName();

    // 高さ判定用のリスナー
    private HeightChangeListener                heightChangeListener;

    public HeightChangeDetectableLinearLayout(final Context context) {
        super(context);
    }

    public HeightChangeDetectableLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightChangeDetectableLinearLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 測定時に高さを取得し、リスナーを呼び出す。
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // リスナーがない場合は何もしない
        if (heightChangeListener != null) {

            // Stays false when the context is not an Activity or the display height is zero, so
            // the listener is still called, with false.
            boolean heightChanged = false;

            // Activityでない場合は処理を無視
            if (getContext() instanceof Activity) {

                // 画面サイズを取得
                int displayHeight = 0;
                // Only the size part of the spec is used; its mode is ignored.
                final int layoutHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                Logger.debug(tag, "layoutHeight = %d", new Object[] { layoutHeight });

                final Activity activity = (Activity) getContext();
                final DisplayMetrics metrics = new DisplayMetrics();
                final Display display = (activity).getWindowManager().getDefaultDisplay();
                // With no display, the metrics stay at their defaults, so heightPixels is taken as
                // zero and the check below is skipped.
                if (null != display) {
                    display.getMetrics(metrics);
                }

                Logger.debug(tag, "Point = %s", new Object[] { metrics.toString() });

                displayHeight = metrics.heightPixels;

                // 画面サイズが0の場合は無視
                if (displayHeight > 0) {
                    final Rect rectangle = new Rect();
                    final Window window = (activity).getWindow();
                    // With no window, the frame stays empty, so its top is zero.
                    if (null != window) {
                        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    }

                    // Rect情報を出力
                    Logger.debug(tag, "Rect = %s", new Object[] { rectangle.toShortString() });

                    // Display height minus the frame's top edge, e.g. 1920 - 72 = 1848.
                    final int yOffset = displayHeight
                            - (rectangle.top);
                    // With 1848 available and a layout of 1100, the difference is 748; since 748 *
                    // 3 = 2244 exceeds 1848, a change is reported. A layout of 1700 gives 148 * 3
                    // = 444, so no change is reported.
                    final int heightDifference = yOffset - layoutHeight;

                    // 表示領域の高さとレイアウトの高さの差が表示領域の高さの1/3を超える場合
                    if (heightDifference > 0 && yOffset < (heightDifference) * 3) {
                        // 高さが変わっている
                        heightChanged = true;
                    }
                }
            }

            // リスナー呼び出し
            heightChangeListener.onHeightChanged(heightChanged);
        }

        // 最後にお約束の呼び出しを行う
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 高さ判定用のリスナーを設定
     * 
     * @param listener 設定するリスナー
     */
    public void setOnHeightChangedListener(final HeightChangeListener listener) {
        // Passing null turns off the height check and the callback.
        this.heightChangeListener = listener;
    }
}
