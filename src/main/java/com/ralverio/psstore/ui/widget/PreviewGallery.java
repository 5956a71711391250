/*
 * Gallery that ignores touches landing outside any item and halves horizontal fling velocity.
 */
package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PreviewGallery extends Gallery {

	public PreviewGallery(Context context) {
		super(context);
	}

	public PreviewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreviewGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onDown(MotionEvent e) {

	      // タッチされた箇所を取得
		int position = pointToPosition((int)e.getX(), (int)e.getY());

		// タッチ位置にViewが存在しない場合には無視
		if (position == INVALID_POSITION) {
			// Returning false declines the down event, so the gallery does not handle the rest of
			// that gesture.
			return false;
		}

		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	    // Halving velocityX shortens how far a fling travels.
	    return super.onFling(e1, e2, velocityX * 0.5f, velocityY);
	}
}
