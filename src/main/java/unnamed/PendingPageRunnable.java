/*
 * Destroys the listener's pending page, if there is one, and clears the reference so the page is
 * released only once.
 */
package unnamed;

final class PendingPageRunnable implements Runnable {
	
	final PendingPageListener owner;
	
	PendingPageRunnable(PendingPageListener owner) {
		this.owner = owner;
	}

	public final void run() {
		if (this.owner.pendingPage != null) {
			PageNavigator.releasePage( this.owner.pendingPage);
			this.owner.pendingPage = null;
		}
	}
}
