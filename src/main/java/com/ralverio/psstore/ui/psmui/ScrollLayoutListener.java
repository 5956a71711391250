/*
 * On each layout change of a ScrollViewEx, applies scroll padding sized by the griefreport body
 * font dimension. When ViewUtils.applyScrollPadding returns true, it posts a LayoutRequestRunnable
 * so the new layout is requested after the current pass.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Context;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.OnLayoutChangedListener;
import com.ralverio.psstore.ui.widget.ScrollViewEx;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

/**
 * {@link ScrollViewEx}のレイアウト変更イベントを受け取るリスナ。
 */
final class ScrollLayoutListener implements OnLayoutChangedListener {
    final GriefReportWarnFragment owner;
    final ScrollViewEx            scrollView;

    /**
     * コンストラクタ。
     * @param owner 呼び出し元
     * @param scrollView {@link ScrollViewEx}
     */
    ScrollLayoutListener(final GriefReportWarnFragment owner, final ScrollViewEx scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public final void onLayoutChanged() {
        // Uses the owner fragment's activity as the context, so the fragment must be attached when
        // this runs.
        Context c = owner.getActivity();
        int size = c.getResources().getDimensionPixelSize(
            DensityResourceResolver.resolveResourceId(c, R.dimen.griefreport_all_body_font_size));
        if (ViewUtils.applyScrollPadding(this.scrollView, size) == true) {
            // Posting defers requestLayout rather than calling it from inside the layout callback.
            this.scrollView.post(new LayoutRequestRunnable(this));
        }
    }

}
