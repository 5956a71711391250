/*
 * Grid adapter whose first row holds placeholder cells, one per column, that cover the header, so
 * real items start below it. Later positions are built by the subclass through createItemView.
 * Placeholder height comes from updateItemHeight, which must be called once the header's size is
 * known.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;

public abstract class TopGridAdapter extends BaseAdapter {


	SbTopView topView;
	/**
	 * Placeholder cell height in pixels, zero until updateItemHeight runs.
	 */
	int itemHeight;


	public TopGridAdapter(SbTopView topView) {
		this.topView = topView;
	}


	// the header placeholder covers the header bar, the banner and the category bar
	static void updateItemHeight(TopGridAdapter adapter) {
		// Action bar, banner and button heights add up; for example, 56 + 300 + 48 gives 404.
		adapter.itemHeight = GlobalState.getMainScreen().getActionBarHolder().getBarHeight()
			+ adapter.topView.header.getBannerHeight()
			+ adapter.topView.header.getButtonsHeight();
		// Invalidated so the placeholders are rebuilt at the new height.
		adapter.notifyDataSetInvalidated();
	}


	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}


	@Override
	public boolean isEnabled(int position) {
		// Position 0 is the only disabled position.
		return position != 0;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = topView.getContext();
		int columns = context.getResources().getInteger(
			DensityResourceResolver.resolveResourceId(context, R.integer.store_top_grid_columns));
		// With three columns, positions 0 to 2 are placeholders and real items start at 3.
		boolean headerItem = position < columns;
		if (headerItem) {
			// A new placeholder is created on every call, and convertView is not reused.
			convertView = new HeaderFocusView(context, topView.header);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight);
			convertView.setLayoutParams(params);
		} else {
			// Drops a recycled placeholder so the subclass never receives it as a reusable item
			// view.
			if (convertView instanceof HeaderFocusView)
				convertView = null;
			convertView = createItemView(position, convertView, parent);
		}

		return convertView;
	}


	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	public abstract View createItemView(int position, View convertView, ViewGroup parent);
}
