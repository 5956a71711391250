/*
 * Attached to the navigator's fade-in animations. When one of them ends, it hides the
 * GalleryTransitionAnimator singleton; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.ralverio.psstore.ui.psmstore.GalleryTransitionAnimator;

final class TransitionEndListener implements Animation.AnimationListener {
	
	final PageNavigator owner;

	TransitionEndListener(PageNavigator owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAnimationStart( Animation animation) {
	}
	
	@Override
	public final void onAnimationRepeat( Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd( Animation animation) {
		GalleryTransitionAnimator.getInstance().hide();
	}
}
