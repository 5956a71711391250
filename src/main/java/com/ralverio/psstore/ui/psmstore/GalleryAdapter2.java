/*
 * Adapter that always reports exactly one entry and inflates the density-specific sb_gallery_item
 * layout for it. getItem always returns null and the row binds no data. A non-null convertView is
 * returned as it is, so the layout is inflated only when no recycled view exists. getItemId
 * returns the position, so the one entry has id 0.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

final class GalleryAdapter2 extends BaseAdapter {
	final SubGalleryView owner;

	GalleryAdapter2(SubGalleryView subGalleryView) {
		owner = subGalleryView;
	}

	@Override
	public final int getCount() {
		return 1;
	}

	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			v = inflater.inflate(DensityResourceResolver.resolveResourceId(
					parent.getContext(),
					R.layout.sb_gallery_item), parent, false);
		}
		return v;
	}
}
