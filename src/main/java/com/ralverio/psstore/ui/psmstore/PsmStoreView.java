/*
 * Builds the store's top page: on start it asks the factory for a loader of the top category and
 * sorts each page it delivers into buttons (items whose isStreamable is true) and grid entries. It
 * also fetches, once per user id, a manifest whose banner spec supplies the header banners. The
 * callback classes keep this view as owner and drop results once it is destroyed. Taps go to the
 * CategoryClickListener2 from initView: a grid tap hands over a copy of the grid items and the
 * tapped index, and buttons and banners pass on a category, product or link value. initView must
 * run before onStart2, since loading and the slideshow use topView.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseView;
import unnamed.BitmapItem;
import unnamed.Category;
import unnamed.CdnMetaService;
import unnamed.ConfigParser;
import unnamed.ContentDownloadSpec;
import unnamed.DownloadTask;
import unnamed.ExitAction;
import unnamed.ImageCallback;
import unnamed.Material;
import unnamed.NsxHandler;
import unnamed.Price;
import unnamed.PricedItem;
import unnamed.SessionRegistry;
import unnamed.Spec;
import unnamed.StringFetchSpec;
import unnamed.StringFetchTask;
import unnamed.StringItem;
import unnamed.Target;
import unnamed.TaskFactory2;

/**
 * Store top page. It loads the top category of the catalogue: its sub-categories become the
 * category buttons and its other items fill the grid. A button opens the category, a grid item
 * opens the gallery of the grid items starting at that item. The banners over the buttons are the
 * materials of the banner spec in the account's NSX manifest (the one the session loads); a banner's
 * target opens a category (c), a product (p) or a link (u).
 */
public class PsmStoreView extends BaseView implements TopViewListener {
	static final String TAG = PsmStoreView.class.getSimpleName();

	/** Catalogue id of the store's top category. */
	static final String TOP_CATEGORY_ID = "TOP";
	/** Id of the spec that holds the top page banners in the manifest. */
	static final int BANNER_SPEC_ID = 1;

	/**
	 * Receives every navigation this page starts; set in initView and dropped in onDestroy, so
	 * each tap checks it for null.
	 */
	CategoryClickListener2 listener;
	SbTopView topView;
	/** Grid items in catalogue order. */
	final ArrayList items = new ArrayList();
	/** Sub-categories shown as buttons. */
	final ArrayList categories = new ArrayList();
	/**
	 * Top category loader: null until the first load, replaced by load() after it finishes without
	 * success.
	 */
	DownloadTask loader;
	TopItemAdapter grid;
	/** Banners shown in the header, in manifest order (the adapter rotates this list). */
	final ArrayList banners = new ArrayList();
	/**
	 * Manifest fetch. It stays null while no user id is known and is kept after success, so the
	 * manifest is fetched at most once per view.
	 */
	StringFetchTask bannerLoader;

	public PsmStoreView(Context context, TaskFactory2 factory) {
		super(context, factory);
	}

	public final void initView(CategoryClickListener2 listener) {
		this.listener = listener;
		topView = new SbTopView(getContext());
		setView(topView);
		// The adapter's constructor reads owner.topView, so topView has to be assigned first.
		grid = new TopItemAdapter(this);
		new TopBarBuilder(topView).withGrid(grid).withListener(this).apply();
		// The empty page stays hidden until applyPage has seen a first page.
		topView.setEmptyContentsEnabled(false);
	}

	/** Number of placeholder positions the grid puts in front of the items. */
	final int getColumns() {
		Context context = getContext();
		// The count comes from a density-resolved integer resource. getCount, scrollToItem and
		// onItemSelected all use it to turn between list positions and item indexes: with 3, list
		// position 5 is item 2.
		return context.getResources().getInteger(
				DensityResourceResolver.resolveResourceId(context, R.integer.store_top_grid_columns));
	}

	/**
	 * The loader starts once, and again only after it was cancelled or failed; a retry goes on
	 * after the items already held.
	 */
	final void load() {
		// A running or succeeded loader is reused. Only a missing one, or one that finished
		// without success, is replaced.
		if (loader == null || (loader.isFinished() && !loader.isSucceeded())) {
			loader = getFactory().createLoader(new TopLoadCallback(this), TOP_CATEGORY_ID);
			// A retry skips what is already held: with 12 grid items and 3 buttons it starts at
			// offset 15.
			loader.setOffset(items.size() + categories.size());
		}
		// Only an idle loader is started, so a repeated onStart2 does not restart one that is
		// running or done.
		if (loader.isIdle()) {
			loader.start();
		}
		// Called on every load; loadBanners itself decides whether a fetch is needed.
		loadBanners();
	}

	/** Loads the account's manifest once; a failed load is tried again on the next start. */
	final void loadBanners() {
		String userId = SessionRegistry.getStoreSession().getUserId();
		// Fetches only when a user id is known and no earlier fetch is running or has succeeded. A
		// failed fetch is therefore tried again here.
		if (userId == null || (bannerLoader != null && !bannerLoader.isFinished())
				|| (bannerLoader != null && bannerLoader.isSucceeded())) {
			return;
		}
		// The manifest name joins platform type, model and user id with the fixed "GLOBAL" suffix.
		String name = MessageFormat.format("NSXVID-{0}.{1}.{2}-{3}", ConfigParser.getPlatformType(),
				ConfigParser.getModel(), userId, "GLOBAL");
		bannerLoader = getFactory().createFetch(new BannerLoadCallback(this), name);
		bannerLoader.start();
	}

	/** Shows the materials of the banner spec that are valid now as the header's banners. */
	final void applyBanners(NsxHandler manifest) {
		// Without the banner spec the list stays empty, the slideshow setting is left as it was
		// and the adapter starts at 0.
		Spec spec = manifest.getSpec(BANNER_SPEC_ID);
		// Cleared first, so a later manifest replaces the banners instead of adding to them.
		banners.clear();
		if (spec != null) {
			// The current time selects the materials valid now.
			List materials = spec.findMaterials(System.currentTimeMillis(), false);
			// One bitmap loader serves every banner of this manifest.
			BannerBitmapLoader bitmaps = new BannerBitmapLoader(this);
			for (int i = 0; i < materials.size(); i++) {
				// Each banner gets its index in manifest order, which is also the page number
				// onPageSelected receives.
				banners.add(new BannerImage(i, getContext().getResources(), (Material) materials.get(i), bitmaps));
			}
			// The slideshow runs only when the spec's auto-flip value is positive.
			topView.setSlideshowEnabled(spec.getAutoFlip() > 0);
		}
		// getItems returns the live list, not a copy, so the adapter always sees the current
		// banners.
		TopBannerAdapter adapter = new TopBannerAdapter(topView) {
			@Override
			protected List<BannerImage> getItems() {
				return banners;
			}
		};
		// The adapter's position is taken from the spec's auto-flip value, or 0 without a spec.
		adapter.setPosition(spec == null ? 0 : spec.getAutoFlip());
		new TopBarBuilder(topView).withBanner(adapter).apply();
	}

	/** Sorts the page into buttons and grid items and shows both. */
	final void applyPage(Category page) {
		// Each call appends to the lists already held; nothing is cleared here, so items pile up
		// across pages.
		for (Iterator it = page.getItems().iterator(); it.hasNext();) {
			BitmapItem item = (BitmapItem) it.next();
			if (item.isStreamable()) {
				categories.add(item);
			} else {
				items.add(item);
			}
		}
		// The buttons are rebuilt from every category held so far, not only from this page's.
		ArrayList buttons = new ArrayList();
		for (int i = 0; i < categories.size(); i++) {
			StringItem category = (StringItem) categories.get(i);
			buttons.add(new CategoryItem(category.getTitle2(), category.getLabel(), false));
		}
		new TopBarBuilder(topView).withCategories(buttons).apply();
		// Row heights are recomputed after the items changed.
		TopGridAdapter.updateItemHeight(grid);
		// The empty page shows only when both lists are empty; the legal link shows whenever
		// either has content.
		boolean empty = items.isEmpty() && categories.isEmpty();
		topView.setEmptyContentsEnabled(empty);
		topView.setListViewLegalLinkEnabled(!empty);
	}

	/**
	 * Scrolls the grid to the item selected in the gallery, so it is in view on return.
	 */
	public final void scrollToItem(BitmapItem item) {
		// indexOf compares with equals. An item that is not held gives -1, and nothing happens.
		int index = items.indexOf(item);
		if (index >= 0 && topView != null) {
			// The list position counts the placeholders: item 4 with 3 columns selects position 7.
			topView.getListView().setSelection(index + getColumns());
		}
	}

	/**
	 * Takes an item whose rating changed in the gallery: a known item gets the new rating, an
	 * unknown one is appended.
	 */
	public final void appendItem(BitmapItem item, Price rating) {
		// Only a PricedItem takes the rating; other items just go through the append check.
		if (item instanceof PricedItem) {
			((PricedItem) item).setPriceInfo(rating);
		}
		// contains compares with equals, so a held item is not added twice.
		if (!items.contains(item)) {
			items.add(item);
		}
		// The grid is null before initView and after onDestroy.
		if (grid != null) {
			grid.notifyDataSetChanged();
		}
	}

	@Override
	public final void onItemSelected(int position, View view) {
		// Placeholder positions give a negative index and are ignored: with 2 columns, position 2
		// is item 0.
		int index = position - getColumns();
		// The listener gets a copy of the items, so later appends here do not change the gallery's
		// list.
		if (index >= 0 && index < items.size() && listener != null) {
			// the gallery page grows from the tapped row's image, as from a category row's
			GalleryTransitionAnimator.getInstance().captureSource(
					(ImageView) view.findViewById(R.id.category_content_image));
			// as a category list does: its category, and no next page (-1) once all its titles are in
			listener.search(TOP_CATEGORY_ID, new ArrayList(items), index, loader.isSucceeded() ? -1 : items.size(), null);
		}
	}

	@Override
	public final void onCategorySelected(String category) {
		if (listener != null) {
			// A category button behaves like a banner whose target type is c.
			listener.onActionC(category);
		}
	}

	/** A banner was tapped: its target opens a category, a product or a link. */
	@Override
	public final void onPageSelected(int page) {
		Logger.markStep();
		// Taps that come before the banners, or after destroy, do nothing.
		if (page < 0 || page >= banners.size() || listener == null) {
			return;
		}
		// Only the banner's first target is used; a banner without one does nothing.
		Target target = ((BannerImage) banners.get(page)).getBannerItem().getFirstTarget();
		if (target == null) {
			return;
		}
		// Types are compared ignoring case; any type other than c, p or u is ignored.
		if ("c".equalsIgnoreCase(target.getType())) {
			listener.onActionC(target.getValue());
		} else if ("p".equalsIgnoreCase(target.getType())) {
			listener.onActionP(target.getValue());
		} else if ("u".equalsIgnoreCase(target.getType())) {
			listener.onActionU(target.getValue());
		}
	}

	@Override
	public final void onStart2() {
		super.onStart2();
		// The page loads before the slideshow starts. topView is dereferenced here, so initView
		// must have run.
		load();
		topView.startSlideshow();
	}

	@Override
	public final void onStop2() {
		super.onStop2();
		// The slideshow runs only between onStart2 and onStop2.
		topView.stopSlideshow();
	}

	@Override
	protected final void onPause() {
		// Only the slideshow is stopped here.
		super.onPause();
		// Pausing cancels the loader; it is restarted the next time the page starts.
		topView.stopSlideshow();
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// The view is released once and then nulled, so the callbacks' topView checks skip it.
		if (topView != null) {
			topView.release();
			topView = null;
		}
		// Lists and loaders are dropped, so a later load would begin again at offset 0.
		items.clear();
		categories.clear();
		banners.clear();
		bannerLoader = null;
		loader = null;
		listener = null;
		grid = null;
	}

	/**
	 * Grid of the top items: the item's bitmap (the loading icon until it has been loaded) beside
	 * its title.
	 */
	static final class TopItemAdapter extends TopGridAdapter {
		final PsmStoreView owner;

		TopItemAdapter(PsmStoreView owner) {
			super(owner.topView);
			this.owner = owner;
		}

		@Override
		public final int getCount() {
			// The placeholder positions come before the items, so the count is items plus columns.
			return owner.items.size() + owner.getColumns();
		}

		@Override
		public final Object getItem(int position) {
			int index = position - owner.getColumns();
			// Placeholder positions have no item and return null.
			return index >= 0 ? owner.items.get(index) : null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View createItemView(int position, View convertView, ViewGroup parent) {
			// Only a LinearLayout is reused; anything else leads to a new row of image and text.
			LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
			if (row == null) {
				row = new LinearLayout(parent.getContext());
				ImageView image = new ImageView(parent.getContext());
				// onItemSelected finds this image by its id to start the gallery transition.
				image.setId(R.id.category_content_image);
				row.addView(image);
				row.addView(new TextView(parent.getContext()));
				row.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT,
						ListView.LayoutParams.WRAP_CONTENT));
			}
			BitmapItem item = (BitmapItem) getItem(position);
			ImageView image = (ImageView) row.getChildAt(0);
			// The adapter does not load bitmaps itself; it shows the loading icon until the item
			// holds one.
			if (item.getBitmap() == null) {
				image.setImageResource(R.drawable.loading_icon);
			} else {
				image.setImageBitmap(item.getBitmap());
			}
			((TextView) row.getChildAt(1)).setText(item.getTitle2());
			return row;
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
			// Partial pages and the final page both go to applyPage, which appends each of them.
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
			// The error goes to the main screen with ExitAction.NOP. It is skipped after destroy
			// or when no main screen is set. A later load() replaces the failed loader.
			if (!owner.isDestroyed() && GlobalState.getMainScreen() != null) {
				GlobalState.getMainScreen().handleTerminate(errorCode, null, ExitAction.NOP);
			}
		}

		@Override
		public final void onCancel() {
		}
	}

	/**
	 * Receives the account's manifest.
	 */
	static final class BannerLoadCallback implements StringFetchSpec {
		final PsmStoreView owner;

		BannerLoadCallback(PsmStoreView owner) {
			this.owner = owner;
		}

		@Override
		public final void onStart() {
		}

		@Override
		public final void onUpdate(Object data) {
		}

		@Override
		public final void onSuccess(Object request, Object data) {
			// topView is checked as well, because applyBanners writes to it.
			if (!owner.isDestroyed() && owner.topView != null) {
				owner.applyBanners((NsxHandler) data);
			}
		}

		/** Without the manifest the page shows no banners. */
		@Override
		public final void onError(Object request, int errorCode) {
			// The fetch stays finished without success, so the next loadBanners starts it again.
			Logger.markStep();
		}

		@Override
		public final void onCancel() {
		}
	}

	/**
	 * Loads a banner's image (its material's primary url) at the banner gallery's image size.
	 */
	static final class BannerBitmapLoader implements BitmapLoader {
		final PsmStoreView owner;

		BannerBitmapLoader(PsmStoreView owner) {
			this.owner = owner;
		}

		@Override
		public final void load(Material item, final BitmapLoadCallback callback) {
			// After destroy nothing is requested, and the callback is never called.
			if (owner.topView == null) {
				return;
			}
			// The image is requested at the banner header's image size.
			int width = owner.topView.getHeader().getBanner().getImageWidth();
			int height = owner.topView.getHeader().getBanner().getImageHeight();
			// The request uses the material's primary url.
			CdnMetaService.getInstance().loadImageUrl(item.getPrimaryUrl().getUrl(), width, height, new ImageCallback() {
				@Override
				public void onLoaded(int token, android.os.Bundle extras, int status) {
					// A status-only reply hands on a null bitmap with that status.
					callback.onBitmapLoaded(null, status);
				}

				@Override
				public void onLoaded(int token, android.os.Bundle extras, Bitmap bitmap) {
					// A delivered bitmap is handed on with status 0.
					callback.onBitmapLoaded(bitmap, 0);
				}
			});
		}
	}
}
