/*
 * Grid form of the library adapter: icons are sized from the data set's gridSize, and each cell
 * binds its tag, icon, short name with status label, and a progress bar that stays INVISIBLE
 * rather than GONE when idle.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;

final class GridAdapter extends LibraryBaseAdapter {

	final LibraryDataSet owner;

	public GridAdapter(LibraryDataSet librarydataset, Context context) {
		super(librarydataset, context);
		owner = librarydataset;
	}

	@Override
	final int getItemSize() {
		return owner.gridSize;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
		// A new view is inflated from the density-resolved grid layout only when no recycled view
		// is passed in.
		if (view == null) {
			Logger.markStep();
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			view = layoutinflater.inflate(
					DensityResourceResolver.resolveResourceId(context, R.layout.lib_grid_item), null);
		}

		ContentValues contentvalues = getItemValues(index);
		bindTag(view, contentvalues);
		bindImage(view, contentvalues);
		// Passing true selects MetaDataTable.app_s_name and lets the pending, downloading or
		// installing label replace the name.
		bindName(view, contentvalues, true);
		bindProgress(view, contentvalues, true);
		return view;
	}
}
