/*
 * Holds one popped page until a back-out animation ends, then posts that page's destruction to a
 * Handler on the current thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;

public final class PendingPageListener implements Animation.AnimationListener {
	
	final PageNavigator owner;
	BasePresenter pendingPage;

	public PendingPageListener(PageNavigator owner) {
		this.owner = owner;
		this.pendingPage = null;
	}

	public final void setPendingPage(BasePresenter presenter) {
		// Only one page can be pending at a time. A previous pending page is destroyed immediately
		// when it is replaced.
		if (this.pendingPage != null) {
			PageNavigator.releasePage( this.pendingPage);
		}
		this.pendingPage = presenter;
	}
	
	@Override
	public final void onAnimationStart( Animation animation) {
	}
	@Override
	public final void onAnimationRepeat( Animation animation) {
	}
	@Override
	public final void onAnimationEnd( Animation animation) {
		new Handler().post( new PendingPageRunnable( this));
	}
}
