package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseView;
import unnamed.BitmapItem;
import unnamed.Category;
import unnamed.ContentDownloadSpec;
import unnamed.DownloadTask;
import unnamed.ExitAction;
import unnamed.Price;
import unnamed.PricedItem;
import unnamed.StringItem;
import unnamed.TaskFactory2;

/**
 * Store top page. It loads the top category of the catalogue: its sub-categories become the
 * category buttons and its other items fill the grid. A button opens the category, a grid item
 * opens the gallery of the grid items starting at that item.
 */
public class PsmStoreView extends BaseView implements TopViewListener {
	static final String TAG = PsmStoreView.class.getSimpleName();

	/** Catalogue id of the store's top category. */
	static final String TOP_CATEGORY_ID = "TOP";

	CategoryClickListener2 listener;
	SbTopView topView;
	/** Grid items in catalogue order. */
	final ArrayList items = new ArrayList();
	/** Sub-categories shown as buttons. */
	final ArrayList categories = new ArrayList();
	DownloadTask loader;
	TopItemAdapter grid;

	public PsmStoreView(Context context, TaskFactory2 factory) {
		super(context, factory);
	}

	public final void initView(CategoryClickListener2 listener) {
		this.listener = listener;
		topView = new SbTopView(getContext());
		setView(topView);
		grid = new TopItemAdapter(this);
		new TopBarBuilder(topView).withGrid(grid).withListener(this).apply();
		topView.setEmptyContentsEnabled(false);
	}

	/** Number of placeholder positions the grid puts in front of the items. */
	final int getColumns() {
		Context context = getContext();
		return context.getResources().getInteger(
				DensityResourceResolver.resolveResourceId(context, R.integer.store_top_grid_columns));
	}

	/**
	 * The loader starts once, and again only after it was cancelled or failed; a retry goes on
	 * after the items already held.
	 */
	final void load() {
		if (loader == null || (loader.isStarted() && !loader.isSucceeded())) {
			loader = getFactory().createLoader(new TopLoadCallback(this), TOP_CATEGORY_ID);
			loader.setOffset(items.size() + categories.size());
		}
		if (loader.isIdle()) {
			loader.start();
		}
	}

	/** Sorts the page into buttons and grid items and shows both. */
	final void applyPage(Category page) {
		for (Iterator it = page.getItems().iterator(); it.hasNext();) {
			BitmapItem item = (BitmapItem) it.next();
			if (item.isStreamable()) {
				categories.add(item);
			} else {
				items.add(item);
			}
		}
		ArrayList buttons = new ArrayList();
		for (int i = 0; i < categories.size(); i++) {
			StringItem category = (StringItem) categories.get(i);
			buttons.add(new CategoryItem(category.getTitle2(), category.getLabel(), false));
		}
		new TopBarBuilder(topView).withCategories(buttons).apply();
		TopGridAdapter.updateItemHeight(grid);
		boolean empty = items.isEmpty() && categories.isEmpty();
		topView.setEmptyContentsEnabled(empty);
		topView.setListViewLegalLinkEnabled(!empty);
	}

	/**
	 * Scrolls the grid to the item selected in the gallery, so it is in view on return.
	 */
	public final void scrollToItem(BitmapItem item) {
		int index = items.indexOf(item);
		if (index >= 0 && topView != null) {
			topView.getListView().setSelection(index + getColumns());
		}
	}

	/**
	 * Takes an item whose rating changed in the gallery: a known item gets the new rating, an
	 * unknown one is appended.
	 */
	public final void appendItem(BitmapItem item, Price rating) {
		if (item instanceof PricedItem) {
			((PricedItem) item).setPriceInfo(rating);
		}
		if (!items.contains(item)) {
			items.add(item);
		}
		if (grid != null) {
			grid.notifyDataSetChanged();
		}
	}

	@Override
	public final void onItemSelected(int position, View view) {
		int index = position - getColumns();
		if (index >= 0 && index < items.size() && listener != null) {
			listener.search(null, new ArrayList(items), index, 0, null);
		}
	}

	@Override
	public final void onCategorySelected(String category) {
		if (listener != null) {
			listener.onActionC(category);
		}
	}

	@Override
	public final void onPageSelected(int page) {
		Logger.markStep();
	}

	@Override
	public final void onStart2() {
		super.onStart2();
		load();
		topView.startSlideshow();
	}

	@Override
	public final void onStop2() {
		super.onStop2();
		topView.stopSlideshow();
	}

	@Override
	protected final void onPause() {
		super.onPause();
		// Pausing cancels the loader; it is restarted the next time the page starts.
		topView.stopSlideshow();
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		if (topView != null) {
			topView.release();
			topView = null;
		}
		items.clear();
		categories.clear();
		loader = null;
		listener = null;
		grid = null;
	}

	/**
	 * Grid of the top items: the title with the item's bitmap when it has been loaded.
	 */
	static final class TopItemAdapter extends TopGridAdapter {
		final PsmStoreView owner;

		TopItemAdapter(PsmStoreView owner) {
			super(owner.topView);
			this.owner = owner;
		}

		@Override
		public final int getCount() {
			return owner.items.size() + owner.getColumns();
		}

		@Override
		public final Object getItem(int position) {
			int index = position - owner.getColumns();
			return index >= 0 ? owner.items.get(index) : null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View createItemView(int position, View convertView, ViewGroup parent) {
			TextView text = convertView instanceof TextView ? (TextView) convertView
					: new TextView(parent.getContext());
			BitmapItem item = (BitmapItem) getItem(position);
			text.setText(item.getTitle2());
			Bitmap bitmap = item.getBitmap();
			text.setCompoundDrawablesWithIntrinsicBounds(bitmap == null ? null
					: new BitmapDrawable(parent.getResources(), bitmap), null, null, null);
			text.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT,
					ListView.LayoutParams.WRAP_CONTENT));
			return text;
		}
	}

	/**
	 * Receives the pages of the top category.
	 */
	static final class TopLoadCallback implements ContentDownloadSpec {
		final PsmStoreView owner;

		TopLoadCallback(PsmStoreView owner) {
			this.owner = owner;
		}

		@Override
		public final void onStart() {
		}

		@Override
		public final void onUpdate(Object data) {
			if (!owner.isDestroyed()) {
				owner.applyPage((Category) data);
			}
		}

		@Override
		public final void onSuccess(Object request, Object data) {
			if (!owner.isDestroyed()) {
				owner.applyPage((Category) data);
			}
		}

		/** A failed load goes to the error dialog; nothing is retried from here. */
		@Override
		public final void onError(Object request, int errorCode) {
			if (!owner.isDestroyed() && GlobalState.getMainScreen() != null) {
				GlobalState.getMainScreen().handleTerminate(errorCode, null, ExitAction.NOP);
			}
		}

		@Override
		public final void onCancel() {
		}
	}
}
