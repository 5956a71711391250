/*
 * Picks a text size at which a TextView's current text fits on one line within a given width. The
 * constructor orders the min and max bounds. computeTextSize then measures the text on a copy of
 * the view's Paint, so the view's own Paint is not changed, trying sizes from the max downward by
 * stepSize. It falls back to a default or the minimum when nothing fits or there is nothing to
 * measure.
 */
package com.ralverio.psstore.ui.widget;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextViewにおいて，テキストを１行表示する自動サイズ調整の為のサイズ計算クラスです．<br>
 * TextView.getText()によるテキストを元に，TextView.getPaint()の内容をコピーし，テキストのサイズを調整します．<br>
 * 最大サイズからステップサイズずつ小さくし，幅に収まるサイズを探します．
 */
public final class AutoSizeTextSizer implements TextSizeCalculator {
    private float minTextSize;
    private float maxTextSize;
    private float stepSize;
    private float defaultTextSize;

    /**
     * コンストラクタ
     * 
     * @param minSize
     *            調整する最小サイズ．<br>
     *            maxSizeより大きい場合，大小関係が入れ替わります．
     * @param maxSize
     *            調整する最大サイズ．<br>
     *            minSizeより小さい場合，大小関係が入れ替わります．
     * @param stepSize
     *            調整する際のステップサイズ．
     * @param defaultSize
     *            textが空の場合，または表示幅が無い場合に採用されるサイズ．<br>
     *            0以下の場合，minSizeの値が採用されます．
     */
    public AutoSizeTextSizer(float minSize, float maxSize,
            float stepSize, float defaultSize) {
        // Swapping keeps minTextSize <= maxTextSize, so (20, 10) behaves like (10, 20).
        if (minSize <= maxSize) {
            this.minTextSize = minSize;
            this.maxTextSize = maxSize;
        } else {
            this.minTextSize = maxSize;
            this.maxTextSize = minSize;
        }
        this.stepSize = stepSize;
        this.defaultTextSize = defaultSize;
    }

    @Override
    public final float computeTextSize(TextView view, int size) {
        CharSequence text = view.getText();
        float textSize = 0f;

        if (TextUtils.isEmpty(text)) {
            // 初期値に設定
            textSize = (defaultTextSize > 0) ? defaultTextSize
                    : this.minTextSize;
            return textSize;
        }
        // The width passed in includes padding; e.g. size 200 with 10px padding on each side
        // leaves 180px for the text.
        int availableWidth = size
                - (view.getPaddingLeft() + view.getPaddingRight());
        if (availableWidth > 0) {
            Paint p = new Paint(view.getPaint());
            String textString = text.toString();
            // With min 10, max 20 and step 3 the sizes tried are 20, 17, 14 and 11; the next, 8,
            // is below the minimum, so 10 itself is only reached through the fallback after the
            // loop.
            for (textSize = maxTextSize; textSize >= this.minTextSize; textSize -=
                    this.stepSize) {
                p.setTextSize(textSize);
                if (p.measureText(textString) <= availableWidth) {
                    return textSize;
                }
            }
            textSize = this.minTextSize;
        } else {
            // 表示幅が0以下の場合
            textSize = (defaultTextSize > 0) ? defaultTextSize
                    : this.minTextSize;
        }
        return textSize;
    }
}
