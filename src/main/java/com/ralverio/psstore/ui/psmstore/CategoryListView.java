package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseView;
import unnamed.BitmapItem;
import unnamed.Price;
import unnamed.StringItem;
import unnamed.TaskFactory2;

/**
 * Category contents view.
 */
public class CategoryListView extends BaseView {
	/** Logger tag. */
	static final String TAG = CategoryListView.class.getSimpleName();

	/** Action used for category item click. */
	static final String ITEM_CLICK_ACTION = CategoryListView.class.getName()
			+ ".ItemClick";

	/** List view. */
	ListView listView;
	/** List header view. */
	private View headerView;
	/** List footer view. */
	private View footerView;

	/** Category header text view. */
	TextView headerText;
	/** Empty category text view. */
	TextView emptyText;
	/** Empty category container view. */
	View emptyContainer;

	/** Listener for list item click events. */
	ItemSelectListener listener;

	/** Visibility state. */
	boolean visible;
	/** Adapter for category contents. */
	CategoryContentAdapter adapter;
	/** Adapter for list. */
	GalleryAdapter listAdapter = new GalleryAdapter(this);
	/** List contents. */
	List items = new ArrayList();

	/** Category id. */
	private String categoryId;
	/** Content page index. */
	int pageIndex;

	/**
	 * Construct category view.
	 * 
	 * @param context
	 *            View context.
	 * @param factory
	 *            Controller task factory.
	 */
	public CategoryListView(Context context, TaskFactory2 factory) {
		super(context, factory);
	}

	/**
	 * Initialize category view.
	 * 
	 * @param listener
	 *            Listener for list item click events.
	 */
	public final void initialize(ItemSelectListener listener) {
		this.listener = listener;

		// Layouts are resolved for screen density before being inflated.
		setView(inflate2(DensityResourceResolver.resolveResourceId(
				getContext(), R.layout.composite_sb_category)));
		View view = getView();

		listView = (ListView) view.findViewById(R.id.list_category_contents);

		// These map padding attributes to dimension resources for the adapter to use on list rows.
		HashMap attributes = new HashMap();
		attributes.put(android.R.attr.paddingLeft,
				R.dimen.sb_category_list_item_padding_left);
		attributes.put(android.R.attr.paddingRight,
				R.dimen.sb_category_list_item_padding_right);
		// The adapter is created before headers and the list adapter are attached, as later steps
		// use the list view.
		adapter = new CategoryContentAdapter(listView, attributes,
				new CategoryLoadListener(this), getFactory(), this.listener);

		headerView = inflate2(DensityResourceResolver.resolveResourceId(
				getContext(), R.layout.sb_category_header));
		headerText = (TextView) headerView
				.findViewById(R.id.txt_category_header);

		footerView = inflate2(DensityResourceResolver
				.resolveResourceId(getContext(),
						R.layout.sb_list_footer_category_contents));

		bindLegalLink(footerView);

		// Header and footer stay hidden until content shows them.
		setLegalLinkVisible(false);

		emptyContainer = (RelativeLayout) view
				.findViewById(R.id.emptyContainer);
		emptyText = (TextView) emptyContainer
				.findViewById(R.id.txt_category_empty_header);

		// The empty container has its own legal link, so it is bound separately from the footer.
		bindLegalLink(emptyContainer);

		// Header and footer must be added before setAdapter, as older ListView versions reject
		// them afterwards; passing false keeps them from being selected.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		listView.setAdapter(listAdapter);

		// Paging always starts from the first page on initialisation.
		pageIndex = 0;

		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(getContext(),
						R.anim.category_view_layout_controller);
		listView.setLayoutAnimation(controller);
		listView.setLayoutAnimationListener(new GalleryAnimationListener(this));
		listView.setOnScrollListener(new GalleryScrollListener(this));
		listView.setOnFocusChangeListener(new GalleryFocusListener(this));
	}

	/**
	 * Bind click listener to "Legal links" button.
	 * 
	 * @param view
	 *            Parent view.
	 */
	private void bindLegalLink(View view) {
		Button linkView = (Button) view.findViewById(R.id.btn_legal_link);
		if (linkView != null) {
			linkView.setOnClickListener(new StoreClickListener(this));
		}
	}

	/**
	 * Show or hide the list header and the footer holding the legal link.
	 * 
	 * @param visible
	 *            True if they should be visible.
	 */
	void setLegalLinkVisible(boolean visible) {
		if (visible) {
			footerView.setVisibility(View.VISIBLE);
			footerView.setFocusable(true);
			headerView.setVisibility(View.VISIBLE);
			// The header is shown but never focusable, so focus moves down from the list to the
			// footer.
			headerView.setFocusable(false);
			listView.setNextFocusDownId(footerView.getId());
		} else {
			footerView.setVisibility(View.GONE);
			footerView.setFocusable(false);
			headerView.setVisibility(View.GONE);
			headerView.setFocusable(false);
		}
	}

	/**
	 * Pass the paused state on to the content adapter.
	 * 
	 * @param suppress
	 *            True if view is paused.
	 */
	@Override
	public final void setPaused(boolean suppress) {
		adapter.setSuppressed(suppress);
	}

	/**
	 * (Re)load a particular category.
	 * 
	 * @param id
	 *            Category id.
	 */
	public final void loadCategory(String id) {
		stopAnimations();

		pageIndex = 0;
		// A reload counts as a restart only when items were already showing; the first load of an
		// empty list does not.
		boolean restart = !items.isEmpty();
		items.clear();

		categoryId = id;
		// Running animations are stopped first, so rows being cleared are not still moving.
		adapter.setQuery(categoryId, false, null, restart);
	}

	/**
	 * Display a particular category.
	 * 
	 * @param page
	 *            Category details.
	 */
	public final void showCategory(StringItem page) {
		stopAnimations();

		pageIndex = 0;
		boolean restart = !items.isEmpty();
		items.clear();

		categoryId = page.getLabel();
		// The label is the id, and a separate title fills the header; loadCategory does not set
		// the header text.
		headerText.setText(page.getTitle2());

		adapter.setQuery(categoryId, false, null, restart);
	}

	/**
	 * Display a particular article.
	 * 
	 * @param item
	 *            Article details.
	 */
	public final void showItem(BitmapItem item) {
		// The header height is passed so the scroll offset allows for the header above the rows.
		adapter.scrollToItem(item, headerView.getHeight());
	}

	/**
	 * Display non-essential details about an article.
	 * 
	 * @param item
	 *            Article details.
	 * @param price
	 *            Price details.
	 */
	public final void showItemDetail(BitmapItem item, Price price) {
		adapter.updateRating(item, price);
	}

	/**
	 * Stop all ongoing animations.
	 */
	final void stopAnimations() {
		// Only visible rows with a running animation are cleared; ended or unstarted ones are left
		// alone.
		if ((listView != null) && visible) {
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = listView.getChildAt(i);
				Animation animation = view.getAnimation();
				if ((animation != null) && animation.hasStarted()
						&& (!animation.hasEnded())) {
					String tag = TAG;
					Logger.markStep();
					view.clearAnimation();
				}
			}
		}
	}

	/**
	 * Handle start of view.
	 */
	@Override
	public final void onStart2() {
		adapter.resume();
	}

	/**
	 * Handle stop of view.
	 */
	@Override
	public final void onStop2() {
		adapter.pause();
	}

	/**
	 * Handle onDestroy event.
	 */
	@Override
	protected final void onDestroy() {
		super.onDestroy();

		// Teardown checks each field for null, as destroy may come before initialize or run twice.
		if (adapter != null) {
			adapter.destroy();
		}

		if (listView != null) {
			// Removing a header or footer can throw, for example with a list adapter that does not
			// wrap them; errors are ignored so the rest of teardown still runs.
			try {
				listView.removeHeaderView(headerView);
			} catch (Exception e) {
			}
			try {
				listView.removeFooterView(footerView);
			} catch (Exception e) {
			}

			listView.setOnItemClickListener(null);
			listView.setAdapter(null);
			// An empty listener is set in place of null to drop the reference to this view.
			listView.setLayoutAnimationListener(new LogAnimationListener((byte) 0));
			listView.setOnScrollListener(null);
			listView.setOnFocusChangeListener(null);
		}

		if (footerView != null) {
			unbindLegalLink(footerView);
		}

		if (emptyContainer != null) {
			unbindLegalLink(emptyContainer);
		}

		// Fields are cleared last, after the steps that still need them.
		listAdapter = null;
		adapter = null;
		headerText = null;
		emptyText = null;
		emptyContainer = null;
		listView = null;
		headerView = null;
		footerView = null;
		listener = null;
	}

	/**
	 * Handle pause event.
	 */
	@Override
	protected final void onPause() {
		// A pause restarts loading rather than stopping it; stopping happens in onStop2.
		adapter.restartLoad();
	}

	/**
	 * Remove click listener from "Legal links" button.
	 * 
	 * @param view
	 *            Parent view.
	 */
	private static void unbindLegalLink(View view) {
		Button linkView = (Button) view.findViewById(R.id.btn_legal_link);
		if (linkView != null) {
			linkView.setOnClickListener(null);
		}
	}

	/**
	 * Update category list view.
	 */
	public final void refresh() {
		// This throws once the view is destroyed, as the list adapter is then null.
		listAdapter.notifyDataSetChanged();
	}
}
