package com.ralverio.psstore.widget;

import java.util.Timer;

/**
 * State of one auto-scroll run of AutoVerticalScrollView: the timer and its task, the tick
 * timing, and how many ticks to wait at the top and at the bottom before moving on.
 */
final class ScrollState {
	/** delay before the first tick, in ms */
	final long delay = 1000;
	/** time between ticks, in ms */
	final long period = 100;

	/** ticks to wait at the top before scrolling down (2 s) */
	final int startWaitTicks = 20;
	int startWaitCount = 0;

	/** ticks to wait at the bottom before jumping back to the top (2 s) */
	final int endWaitTicks = 20;
	int endWaitCount = 0;

	/**
	 * Null until a run starts. A cancelled Timer or TimerTask cannot be scheduled again, so each
	 * run needs fresh ones.
	 */
	ScrollTask task;
	Timer timer;
}
