package com.ralverio.psstore.widget;

import java.util.TimerTask;

/**
 * Timer task of the auto-scroll: each tick moves the view one step on the UI thread.
 */
final class ScrollTask extends TimerTask {
	/**
	 * Held strongly, so the timer keeps the view alive until the task is cancelled.
	 */
	final AutoVerticalScrollView view;

	ScrollTask(AutoVerticalScrollView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// The timer runs on its own thread; views may only be moved on the UI thread.
		view.post(new Runnable() {
			@Override
			public void run() {
				AutoVerticalScrollView.scrollStep(view);
			}
		});
	}
}
