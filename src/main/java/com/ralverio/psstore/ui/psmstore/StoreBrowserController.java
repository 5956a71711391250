package com.ralverio.psstore.ui.psmstore;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.deeplink.PsmDeepLinkUri;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.store.PreCheckNetworkAndSessionActivity;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.LifecycleRegistry;
import unnamed.PageFragment;
import unnamed.PageNavigator;

/**
 * Drives the store tab: keeps the stack of store pages (top page, category lists, galleries,
 * product pages) in the fragment's container and opens pages for the requests of the views.
 */
public final class StoreBrowserController {
	public static final String TAG = StoreBrowserController.class.getSimpleName();

	private PageFragment fragment;
	private PageNavigator navigator;
	private ViewGroup container;

	public StoreBrowserController(PageFragment fragment, LifecycleRegistry registry,
			ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
		this.navigator = new PageNavigator(fragment, registry, container);
	}

	public final PageNavigator getController() {
		return navigator;
	}

	/**
	 * True once store content is showing, so the start-up sequence does not run again.
	 */
	public final boolean isIdle() {
		return navigator != null && !navigator.isEmpty();
	}

	/**
	 * Last step of the start-up sequence: shows the top page, then the category or product a
	 * deep link asks for.
	 */
	public final void handleResult(LaunchParams params) {
		if (navigator == null) {
			return;
		}
		if (navigator.isEmpty()) {
			navigator.pushPage(new CategoryGalleryScreen(navigator));
		}
		PsmDeepLinkUri uri = params == null ? null : params.deepLinkUri;
		if (uri != null) {
			switch (uri.getType()) {
			case PsmDeepLinkUri.TYPE_CATEGORY:
				addItem(uri.getCategory());
				break;
			case PsmDeepLinkUri.TYPE_PRODUCT:
				removeItem(uri.getProduct());
				break;
			default:
				popPage();
				break;
			}
		}
	}

	/**
	 * Before a page is pushed over another one, network and session are checked by
	 * PreCheckNetworkAndSessionActivity; its result code goes to the callback.
	 */
	public final void requestResult(ResultCallback callback) {
		MainPresenter main = GlobalState.getMainScreen();
		if (main == null || fragment == null || fragment.getActivity() == null) {
			callback.onResult(0);
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), PreCheckNetworkAndSessionActivity.class);
		main.startActivityWithCallback(intent, 1015, new ActivityResultHandler2(this, callback));
	}

	/** Opens the list of a category. */
	public final void addItem(String categoryId) {
		if (navigator != null && !TextUtils.isEmpty(categoryId)) {
			navigator.pushPage(new CategoryPageScreen(navigator, categoryId, 1));
		}
	}

	/** Opens the page of a product. */
	public final void removeItem(String productId) {
		if (navigator != null && !TextUtils.isEmpty(productId)) {
			navigator.pushPage(new CategoryPageScreen(navigator, productId, 2));
		}
	}

	/** Opens a link outside the store in the browser. */
	public final void updateItem(String url) {
		if (fragment == null || fragment.getActivity() == null || TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.getActivity().startActivity(intent);
	}

	/**
	 * Opens the gallery of items from the top page, starting at the item at pos.
	 */
	public final void search(String title, ArrayList items, int pos, int flag, HashSet ids,
			ContentListener listener) {
		openList(title, items, pos, flag, ids, listener);
	}

	/**
	 * Opens the gallery of items from a category list, starting at the item at pos; selection
	 * and rating changes go back through the listener.
	 */
	public final void openList(String title, ArrayList items, int pos, int flag, HashSet ids,
			ContentListener listener) {
		if (navigator != null && items != null && pos >= 0 && pos < items.size()) {
			navigator.pushPage(new CompositeSubView(navigator, title, items, pos, flag, ids, listener));
		}
	}

	/**
	 * Back key: closes the top page; on the top page the store is left for the main screen.
	 */
	public final void handleBack() {
		if (navigator == null) {
			return;
		}
		if (navigator.size() > 1) {
			navigator.popTopPage();
		} else {
			MainPresenter main = GlobalState.getMainScreen();
			if (main != null) {
				main.onResumeHandler();
			}
		}
	}

	/** Goes back to the top page. */
	public final void popPage() {
		if (navigator != null && navigator.size() > 1) {
			navigator.popPages(navigator.size() - 1);
		}
	}

	/**
	 * Shows the message of an error dialog; both buttons keep the current page and reload it.
	 */
	public final void requestData(int messageId) {
		MainPresenter main = GlobalState.getMainScreen();
		if (main != null) {
			main.showConfirmDialog(messageId, new OnDialogOkDismissListener(this),
					new OnDialogCancelDismissListener(this));
		}
	}

	/**
	 * Shows the message of an error dialog; both buttons leave the current page.
	 */
	public final void requestDataAsync(int messageId) {
		MainPresenter main = GlobalState.getMainScreen();
		if (main != null) {
			main.showConfirmDialog(messageId, new OnDialogOkResetListener(this),
					new OnDialogCancelResetListener(this));
		}
	}

	/**
	 * Reloads the page on top: the fragment signals stop and start again, which pauses the page
	 * (cancelling and reloading its content) and resumes it.
	 */
	public final void refreshView() {
		Logger.markStep();
		if (fragment != null && fragment.isShown() && isIdle()) {
			fragment.hide();
			fragment.show();
		}
	}

	/** Called when an outside screen returns to the store. */
	public final void resumeCurrent() {
		refreshView();
	}

	/**
	 * Leaves the store: every page is destroyed, so the start-up sequence runs again the next time
	 * the store is shown.
	 */
	public final void stopCurrent() {
		Logger.markStep();
		if (navigator != null) {
			navigator.clearPages();
		}
		setBackgroundVisible(false);
	}

	/** Shows or hides the background behind the store pages. */
	public final void setBackgroundVisible(boolean visible) {
		if (container != null) {
			container.setBackgroundResource(visible ? R.drawable.background_list : 0);
		}
	}

	public final void release() {
		if (navigator != null) {
			navigator.destroy();
			navigator = null;
		}
		container = null;
		fragment = null;
	}
}
