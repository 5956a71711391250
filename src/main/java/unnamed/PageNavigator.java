/*
 * Keeps a stack of presenters whose views are children of a ViewAnimator placed in the given
 * container, with the top page's view as the displayed child. pushPage goes through
 * PageResultCallback, which pushes the page and animates forward. popPage animates backward,
 * choosing an animation set from the layout id of the page being revealed. When a pop animates,
 * destroying the popped page is left to PendingPageListener until the back-out animation ends;
 * otherwise the page is destroyed at once. A NavigatorVisibilityListener on the registry resumes
 * or pauses the top page as the host is shown or hidden.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import com.ralverio.psstore.ui.psmstore.GalleryTransitionAnimator;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import java.util.Iterator;
import java.util.Stack;

public class PageNavigator {
	
	/**
	 * Registered with the registry in the constructor and removed again in destroy.
	 */
	private Lifecycle visibilityListener;
	/**
	 * Listener on both back-out animations. It holds a popped page until that animation finishes.
	 */
	private PendingPageListener pendingListener;
	private Activity activity;
	private LifecycleRegistry registry;
	private ViewGroup container;
	private PageFragment fragment;
	private TransitionAnimations forwardAnimations;
	private TransitionAnimations backAnimations;

	/**
	 * The bottom of the stack is the root page and the top is the displayed page. Each push
	 * appends the page's view as the last animator child, and each pop removes that view again.
	 */
	Stack pages = new Stack();
	ViewAnimator animator;
	static final String TAG = PageNavigator.class.getSimpleName();
	
	
	/**
	 * Removes the top page and returns the new top page, not the popped one. Returns null if the
	 * stack was already empty or is empty after the pop.
	 */
	private BasePresenter popPage(boolean shouldAnimate) {
		int pageCount = this.pages.size();
		if (pageCount <= 0) {
			return null;
		}
		GalleryTransitionAnimator.getInstance().hide();
		BasePresenter poppedPage = (BasePresenter) this.pages.pop();
		BasePresenter newTopPage = this.getTopPage();
		Logger.markStep();
		// This is the child count before removal. Animating needs at least two children, so there
		// is a view to go back to.
		int nextPageIndex = this.animator.getChildCount();
		boolean animated;
		if ( shouldAnimate && nextPageIndex > 1) {
			// The animation pair comes from the page being revealed. Returning to a page whose
			// layout id is 1 therefore uses the backIn/backOut pair of backAnimations.
			TransitionAnimations transition = this.getAnimations(newTopPage);
			this.animator.setInAnimation(transition.backIn);
			this.animator.setOutAnimation(transition.backOut);
			animated = true;
		} else {
			this.animator.setInAnimation(null);
			this.animator.setOutAnimation(null);
			animated = false;
		}
		// An animated pop hands the popped page to pendingListener, which destroys it after the
		// out animation ends. setPendingPage first destroys any page still pending from an earlier
		// pop.
		if (animated) {
			this.pendingListener.setPendingPage(poppedPage);
		}
		// The display first moves to the child below, and only then does the popped view leave the
		// animator.
		this.animator.showPrevious();
		this.animator.removeView(poppedPage.getView());
		if (!animated) {
			// With no animation, no listener will fire for this page, so it is destroyed right
			// away.
			releasePage(poppedPage);
		}
		if ( newTopPage != null) {
			// The revealed page is started again only if the hosting fragment is shown; see
			// resumePage.
			this.resumePage(newTopPage);
		}
		return newTopPage;
	}

	/**
	 * Layout id 1 selects backAnimations (the move-down set). Any other id selects
	 * forwardAnimations (the move-left set).
	 */
	final TransitionAnimations getAnimations(BasePresenter presenter) {
		int layoutId = presenter.getLayoutId();
		switch (layoutId) {
		case 1:
			return this.backAnimations;
		default:
			;
		}
		return this.forwardAnimations;
	}
	
	final void resumePage(BasePresenter presenter) {
		Logger.markStep();
		// Presenters start only while the fragment is shown. Otherwise they wait for
		// NavigatorVisibilityListener.onStart2 to resume the top page.
		if (this.fragment != null && this.fragment.isShown()) {
			presenter.start();
		}
	}

	/**
	 * The fragment must already be attached: its activity is read at once and cast to
	 * FragmentActivity.
	 */
	public PageNavigator(PageFragment fragment,
			LifecycleRegistry visibilityRegistry, ViewGroup container) {
		
		this.activity = fragment.getActivity();
		FragmentActivity hostActivity = (FragmentActivity) this.activity;
		this.fragment = fragment;
		this.registry = visibilityRegistry;
		this.container = container;
		// The animator is built on the application context and fills the container; -1 is
		// MATCH_PARENT in both dimensions.
		this.animator = new ViewAnimator(this.activity.getApplicationContext());
		this.animator.setLayoutParams( new ViewGroup.LayoutParams(-1, -1));
		this.container.addView( this.animator);

		AnimationSet fadeInBackward = new AnimationSet(true);
    	AnimationSet fadeOutForward = new AnimationSet(true);
    	AnimationSet moveDownBackward = new AnimationSet(true);
    	AnimationSet moveDownForward = new AnimationSet(true);

    	AnimationSet fadeInForward = new AnimationSet(true);
    	AnimationSet fadeOutBackward = new AnimationSet(true);
    	AnimationSet moveLeftBackward = new AnimationSet(true);
    	AnimationSet moveLeftForward = new AnimationSet(true);
    	
    	// moveDownBackward slides in from 20% of the parent's height above. moveDownForward slides
    	// out 20% downward.
    	moveDownBackward.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 0.0f));
    	moveDownForward.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f));

    	// moveLeftBackward enters from 17% of the parent's width to the left. moveLeftForward
    	// leaves 17% to the right.
    	moveLeftBackward.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.17f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f));
    	moveLeftForward.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.17f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f));

    	
        // Incoming fades start 200 ms late. With the 300 ms duration set below, each one finishes
        // 500 ms after the transition begins.
        fadeInBackward.addAnimation( new AlphaAnimation( 0.0f, 1.0f));
        fadeInBackward.setStartOffset( 200);
        
        // The outgoing view's alpha runs from 0 to 0, so it is transparent for the whole 300 ms.
        fadeOutForward.addAnimation( new AlphaAnimation( 0.0f, 0.0f));
        moveDownBackward.addAnimation( new AlphaAnimation( 0.0f, 1.0f));
        moveDownForward.addAnimation( new AlphaAnimation( 1.0f, 0.0f));
        
    	fadeInForward.addAnimation( new AlphaAnimation( 0.0f, 1.0f));
    	fadeInForward.setStartOffset( 200);
        fadeOutBackward.addAnimation( new AlphaAnimation( 0.0f, 0.0f));
        moveLeftBackward.addAnimation( new AlphaAnimation( 0.0f, 1.0f));
        moveLeftForward.addAnimation( new AlphaAnimation( 1.0f, 0.0f));
        
        // When either fade-in ends, TransitionEndListener hides the gallery transition. When
        // either back-out animation ends, PendingPageListener releases the pending popped page.
        TransitionEndListener endCallback = new TransitionEndListener(this);
        fadeInForward.setAnimationListener( endCallback);
        fadeInBackward.setAnimationListener( endCallback);
        this.pendingListener = new PendingPageListener(this);
        moveLeftForward.setAnimationListener( this.pendingListener);
        moveDownForward.setAnimationListener( this.pendingListener);
        
        fadeInForward.setDuration( 300L);
        fadeOutBackward.setDuration( 300L);
        moveLeftBackward.setDuration( 300L);
        moveLeftForward.setDuration( 300L);
        
        fadeInBackward.setDuration( 300L);
        fadeOutForward.setDuration( 300L);
        moveDownBackward.setDuration( 300L);
        moveDownForward.setDuration( 300L);
        
        // The constructor order is (forwardIn, forwardOut, backIn, backOut). For backAnimations,
        // the move-down pair therefore serves pops and the fades serve pushes.
        this.backAnimations = new TransitionAnimations( fadeInBackward, fadeOutForward, moveDownBackward, moveDownForward);
        this.forwardAnimations = new TransitionAnimations( fadeInForward, fadeOutBackward, moveLeftBackward, moveLeftForward);
        
        this.visibilityListener = new NavigatorVisibilityListener( this);
        this.registry.addObserver( this.visibilityListener);
        GalleryTransitionAnimator.getInstance().attach( hostActivity);
	}

	final static void releasePage( BasePresenter page) {
		Logger.markStep();
		page.destroy();
	}
	
	/**
	 * Destroys every page, removes the animator from the container, unregisters the visibility
	 * listener and clears the animation listeners. The animator and activity are null afterwards,
	 * so the navigator must not be used again.
	 */
	public final void destroy() {
		Logger.markStep();
		this.clearPages();
		if (this.animator != null) {
			this.container.removeView( this.animator);
			this.animator = null;
		}
		this.container = null;
		if (this.registry != null) {
			if (this.visibilityListener != null) {
				this.registry.removeObserver( this.visibilityListener);
			}
			this.registry = null;
		}
		this.visibilityListener = null;
		if (this.backAnimations != null) {
			// Clearing the listeners drops the animations' links back to this navigator through
			// TransitionEndListener and PendingPageListener.
			this.backAnimations.clearListeners();
			this.backAnimations = null;
		}
		if (this.forwardAnimations != null) {
			this.forwardAnimations.clearListeners();
			this.forwardAnimations = null;
		}
		this.pendingListener = null;
		this.fragment = null;
		this.activity = null;
	}
	
	final static void pausePage(BasePresenter presenter) {
		Logger.markStep();
		presenter.pause();
	}
	
	/**
	 * Only the last pop is animated. For example, pagesToPop 3 pops twice without animation,
	 * destroying those pages at once, and then pops once with animation. Zero or a negative count
	 * does nothing.
	 */
	public final void popPages(int pagesToPop) {		
		for (int index = 0; index < pagesToPop; index++) {
			if (index == (pagesToPop - 1)) {
				this.popPage(true);
			} else {
				this.popPage(false);
			}
		}
	}
	
	/**
	 * With no page views on screen, the push completes immediately. Otherwise GlobalState's store
	 * screen is asked for a result first, and PageResultCallback pushes the page only on
	 * RESULT_OK.
	 */
	public final void pushPage(BasePresenter presenter) {
		PageResultCallback resultCallback = new PageResultCallback(this, presenter);
		if ( this.animator.getChildCount() > 0) {
			GlobalState.getPsmStoreScreen().requestResult(resultCallback);
			return;
		}
		resultCallback.onResult(Activity.RESULT_OK);
	}
	
	public final Context getContext() {
		return this.activity.getApplicationContext();
	}

	public final Activity getActivity() {
		return activity;
	}

	/**
	 * True while a page transition is still playing.
	 */
	public final boolean isBusy() {
		// Only the animator's current in-animation is checked. A null animator, as after destroy,
		// or an animation that has not started reads as not busy.
		Animation in = this.animator == null ? null : this.animator.getInAnimation();
		return in != null && in.hasStarted() && !in.hasEnded();
	}

	public final boolean isEmpty() {
		return this.pages.isEmpty();
	}
	
	public final int size() {
		return this.pages.size();
	}
	
	public final BasePresenter getRootPage() {
		return this.pages.isEmpty() ? null : (BasePresenter) this.pages.firstElement();
	}
	
	public final BasePresenter getTopPage() {
		return this.pages.isEmpty() ? null : (BasePresenter) this.pages.peek();
	}
	
	public final BasePresenter popTopPage() {
		// Returns the page now on top, not the page that was removed.
		BasePresenter poppedPage = this.popPage(true);
		return poppedPage;
	}

	public final void clearPages() {
		Logger.markStep();
		// Pages are destroyed from top to bottom with no animation. A page still held by
		// pendingListener is not touched here.
		while (!this.pages.isEmpty()) {
			releasePage((BasePresenter) pages.pop());
		}
		this.pages.clear();
		if (this.animator != null) {
			this.animator.removeAllViews();
		}
	}

	public final boolean popIfAny() {
		// popPage returns the new top page. This method therefore returns false both when the
		// stack was already empty and when the only page was just popped.
		BasePresenter poppedPage = this.popPage(true);
		if (poppedPage != null) {
			Logger.markStep();
			return true;
		}
		return false;
	}
	
	/**
	 * Marks every page paused and suspends it.
	 */
	public final void pauseAll() {
		// Every page in the stack is flagged paused and paused, from bottom to top, not only the
		// top page.
		BasePresenter page = null;
		Iterator iter = this.pages.iterator();
		while (iter.hasNext()) {
			page = (BasePresenter) iter.next();
			page.setPaused(true);
			page.pause();
		}
	}
}
