/*
 * List form of the library adapter: icons are sized from the data set's listSize, and each row
 * binds the full app name, developer, formatted size, last-played date and a progress bar that
 * becomes GONE when idle. Status labels appear in the developer field rather than in the name.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;

import unnamed.ByteSizeFormatter;

final class ListAdapter extends LibraryBaseAdapter {

	final LibraryDataSet owner;

	public ListAdapter(LibraryDataSet librarydataset, Context context) {
		super(librarydataset, context);
		owner = librarydataset;
	}

	@Override
	final int getItemSize() {
		return owner.listSize;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
		// A new view is inflated from the density-resolved list layout only when no recycled view
		// is passed in.
		if (view == null) {
			Logger.markStep();
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			view = layoutinflater.inflate(DensityResourceResolver.resolveResourceId(context,
					R.layout.lib_list_item), null);
		}
		ContentValues contentvalues = getItemValues(index);
		bindTag(view, contentvalues);

		bindImage(view, contentvalues);
		bindName(view, contentvalues, false);
		bindDeveloper(view, contentvalues);

		// The store link leaves sizeText null, which clears the size field; a missing size is
		// shown as 0 bytes.
		String sizeText = null;
		if (contentvalues != null) {
			Long size = (Long) contentvalues.getAsLong("DownloadTable.size");
			size = size == null ? Long.valueOf(0L) : size;
			sizeText = ByteSizeFormatter.format(size);
		}

		((TextView) view.findViewById(R.id.size)).setText(sizeText);
		bindDate(view, contentvalues);
		// Passing false makes an idle bar GONE instead of INVISIBLE.
		bindProgress(view, contentvalues, false);
		return view;
	}
}
