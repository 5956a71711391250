package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;

import unnamed.BaseView;
import unnamed.CompositePresenter;
import unnamed.PageNavigator;
import unnamed.TaskFactory2;

/**
 * Presenter for a single category or product page.
 */
public final class CategoryPageScreen extends CompositePresenter {
	/** Category id. */
	private final String categoryId;
	/** Page type. */
	private final int pageType;

	/**
	 * Construct category page screen.
	 * 
	 * @param context
	 *            Page controller.
	 * @param categoryId
	 *            Category id.
	 * @param pageType
	 *            Page type.
	 */
	public CategoryPageScreen(PageNavigator context, String categoryId,
			int pageType) {
		// The layout id is resolved for screen density before being passed to the superclass.
		super(
				context,
				DensityResourceResolver.resolveResourceId(context.getContext(),
						R.layout.composite_sb_direct));

		this.categoryId = categoryId;
		this.pageType = pageType;
	}

	/**
	 * Handle start of view.
	 */
	@Override
	public final void onStart2() {
		// The store screen may not exist yet, so the background is only shown when it does.
		StoreBrowserController screen = GlobalState.getPsmStoreScreen();
		if (screen != null) {
			screen.setBackgroundVisible(true);
		}

		// A child exists only for page types 1 and 2, added in onInit; for any other type nothing
		// is selected or shown.
		CategoryNavigator selector = (CategoryNavigator) getChild(pageType);
		if (selector != null) {
			selector.selectCategory(categoryId);

			showChild(pageType);
		}
	}

	/**
	 * Create presenter task factory.
	 * 
	 * @return Created factory.
	 */
	@Override
	protected final TaskFactory2 createFactory() {
		return new TaskFactory2(getContext());
	}

	/**
	 * Create presenter view.
	 * 
	 * @return Created view.
	 */
	@Override
	protected final BaseView createContent() {
		ThumbnailPresenter view = new ThumbnailPresenter(getContext(),
				getFactory());
		view.bindView(getView());
		return view;
	}

	/**
	 * Initialize presenter.
	 */
	@Override
	protected final void onInit() {
		// Page type 1 is a category list whose pages go to the thumbnail, and type 2 a product
		// page whose details go to it; the child is stored under the page type as its key.
		if (pageType == 1) {
			CategoryPageForwarder input = new CategoryPageForwarder(this);
			CategoryListPage page = new CategoryListPage(getHost(), input);
			addChild(pageType, page);
		} else if (pageType == 2) {
			DetailForwarder input = new DetailForwarder(this);
			ProductPage product = new ProductPage(getHost(), input);
			addChild(pageType, product);
		}
	}
}
