/*
 * Animation listener that acts only when the animation starts. It shows the owner's animation view
 * and switches the ViewAnimator to its last child, so that view is visible while the animation
 * runs.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

final class AnimationEndListener implements Animation.AnimationListener
{
	final GalleryTransitionAnimator			owner			;
	final ViewAnimator			animator		;
	

	
	
	
	AnimationEndListener(GalleryTransitionAnimator owner, ViewAnimator animator)
	{
		this.owner = owner;
		this.animator = animator;
	}
	
	
	
	

	@Override public final void onAnimationEnd(Animation animation) {  }




	@Override public final void onAnimationRepeat(Animation animation) { 	}




	@Override public final void onAnimationStart(Animation animation)
	{
		owner.animationView.setVisibility(View.VISIBLE);
		// The last child's index is the count minus one; for example, three children select index
		// 2.
		this.animator.setDisplayedChild(this.animator.getChildCount() -1);
	}
}
