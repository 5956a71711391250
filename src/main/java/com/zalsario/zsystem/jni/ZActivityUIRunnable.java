package com.zalsario.zsystem.jni;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Runs a runner's UI work on the UI thread, then wakes the thread that posted it and is waiting on
 * the condition.
 */
final class ZActivityUIRunnable implements Runnable {

	/**
	 * Work that must run on the UI thread.
	 */
	interface ZActivityUIRunner {
		void runOnUi();
	}

	private final ZActivityUIRunner runner;
	/**
	 * Must be the same lock and condition the poster waits on.
	 */
	private final Lock lock;
	private final Condition condition;

	ZActivityUIRunnable(final ZActivityUIRunner runner, final Lock lock, final Condition condition) {
		this.runner = runner;
		this.lock = lock;
		this.condition = condition;
	}

	@Override
	public final void run() {
		// The signal sits in finally so the poster wakes even if the UI work throws.
		try {
			runner.runOnUi();
		} finally {
			// The poster holds the lock until it waits, so this blocks until the wait has begun.
			lock.lock();
			try {
				condition.signal();
			} finally {
				lock.unlock();
			}
		}
	}
}
