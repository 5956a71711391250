package com.ralverio.psstore.ui.psmstore;

import unnamed.BaseView;
import unnamed.BasePresenter;
import unnamed.BitmapItem;
import unnamed.PageNavigator;
import unnamed.StringItem;
import unnamed.TaskFactory2;

/**
 * Category list presenter.
 */
public final class CategoryListPage extends BasePresenter implements
		ContentPane, CategoryNavigator {
	/** Search receiver (can be null). */
	PageListener listener;

	/**
	 * Construct category presenter with no search receiver.
	 * 
	 * @param context
	 *            Category view context.
	 */
	public CategoryListPage(PageNavigator context) {
		// With no receiver, pages from searches are dropped by the search handler.
		this(context, null);
	}

	/**
	 * Construct category presenter.
	 * 
	 * @param context
	 *            Category view context.
	 * @param listener
	 *            Search receiver (can be null).
	 */
	public CategoryListPage(PageNavigator context, PageListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Select a category to display.
	 * 
	 * @param id
	 *            Category id.
	 */
	@Override
	public final void selectCategory(String id) {
		// The content is the category list view made in createContent.
		CategoryListView view = (CategoryListView) getContent();
		view.loadCategory(id);
	}

	/**
	 * Show the category described by an item.
	 * 
	 * @param item
	 *            Category item.
	 */
	@Override
	public final void setItem(BitmapItem item) {
		CategoryListView view = (CategoryListView) getContent();
		// The item must be a string item, or the cast fails.
		view.showCategory((StringItem) item);
	}

	/**
	 * Start presenter.
	 */
	@Override
	public final void onStart2() {
		super.onStart2();
	}

	/**
	 * Stop presenter.
	 */
	@Override
	public final void onStop2() {
		super.onStop2();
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
		CategoryListView view = new CategoryListView(getContext(), getFactory());
		// The handler reads this presenter's listener at each call, so clearing it in onDestroy
		// stops pages being passed on.
		CategorySearchHandler listener = new CategorySearchHandler(this);
		view.initialize(listener);
		return view;
	}

	/**
	 * Destroy presenter.
	 */
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// Cleared after the superclass has run, so pages arriving later are dropped.
		listener = null;
	}

	/**
	 * Refresh presenter.
	 */
	@Override
	public final void refresh() {
		CategoryListView view = (CategoryListView) getContent();
		view.refresh();
	}
}
