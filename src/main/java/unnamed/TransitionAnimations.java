/*
 * Groups the four animations of one transition style: forwardIn and forwardOut for pushing a page,
 * and backIn and backOut for popping one.
 */
package unnamed;

import android.view.animation.Animation;

final class TransitionAnimations {
	public final Animation backOut;
	public final Animation backIn;
	public final Animation forwardOut;
	public final Animation forwardIn;
	
	public TransitionAnimations(Animation forwardIn, Animation forwardOut, Animation backIn, Animation backOut) {
		super();
		this.forwardIn = forwardIn;
		this.forwardOut = forwardOut;
		this.backIn = backIn;
		this.backOut = backOut;
	}

	/**
	 * Removes all four listeners so the animations no longer call back into the navigator. All
	 * four animations must be non-null.
	 */
	public final void clearListeners() {
		this.forwardIn.setAnimationListener(null);
		this.forwardOut.setAnimationListener( null);
		this.backIn.setAnimationListener( null);
		this.backOut.setAnimationListener( null);
	}

}
