/*
 * Completes a push for PageNavigator once a result arrives; any result other than RESULT_OK drops
 * the push. On RESULT_OK the page is initialized, pushed onto the stack, and its view is appended
 * to the animator. If other views already exist, the page's forward animations are set, and the
 * new view is shown through GalleryTransitionAnimator when the page contains the gallery view, or
 * by displaying the last child. The new page is then resumed and the previous top page paused.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.psmstore.GalleryTransitionAnimator;
import com.ralverio.psstore.ui.psmstore.ResultCallback;
import com.ralverio.psstore.ui.widget.GalleryVerticalScaleAlpha;
import com.ralverio.psstore.util.Logger;

final class PageResultCallback implements ResultCallback {
	
	final PageNavigator owner;
	final BasePresenter page;

	PageResultCallback(PageNavigator owner, BasePresenter page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void onResult(int resultCode) {
		if ( resultCode != Activity.RESULT_OK) {
			Logger.markStep();
			return;
		}
		this.page.init();
		View pageView = this.page.getView();
		BasePresenter top = this.owner.getTopPage();
		// The previous top page is read before the push, because getTopPage would return this page
		// afterwards.
		this.owner.pages.push( this.page);
		this.owner.animator.addView( pageView);
		int count = this.owner.animator.getChildCount();
		if ( count > 1) {
			TransitionAnimations transition = this.owner.getAnimations( this.page);
			this.owner.animator.setInAnimation( transition.forwardIn);
			this.owner.animator.setOutAnimation( transition.forwardOut);
			GalleryVerticalScaleAlpha galleryView = null;
			if ( pageView != null) {
				ViewGroup pageContent = (ViewGroup) pageView.findViewById( R.id.layout_gallery_area);
				if ( pageContent != null) {
					galleryView = (GalleryVerticalScaleAlpha) pageContent.findViewById( R.id.gallery_category_contents);
				}
			}
			if ( galleryView != null) {
				GalleryTransitionAnimator.getInstance().animateToTarget( this.owner.animator);
			} else {
				this.owner.animator.setDisplayedChild( count - 1);
			}
		}
		this.owner.resumePage( this.page);
		if (top != null) {
			if (top.isPaused()) {
				top.setPaused( false);
			}
			PageNavigator.pausePage( top);
		}
	}
}
