/*
 * Passes the hosting page's visibility changes on to the navigator's top page: start resumes it
 * and stop pauses it.
 */
package unnamed;

import com.ralverio.psstore.util.GlobalState;

final class NavigatorVisibilityListener implements Lifecycle {
	
	final PageNavigator owner;

	NavigatorVisibilityListener( PageNavigator owner) {
		this.owner = owner;
	}

	@Override
	public final void onStart2() {
		BasePresenter page = this.owner.getTopPage();
		// The top page is resumed here only when GlobalState reports launch mode 0; in any other
		// mode this start does not resume it.
		if ( page != null && GlobalState.getLaunchMode() == 0) {
			this.owner.resumePage( page);
		}
	}

	@Override
	public final void onStop2() {
		BasePresenter page = this.owner.getTopPage();
		if ( page != null) {
			PageNavigator.pausePage( page);
		}
	}
}
