/*
 * Polls a callback on a Handler every intervalMillis until it reports ready, timeoutMillis passes
 * or stop is requested; PollingTimerTask does each poll and resets the state. The timer and its
 * task share startTime, pendingTask and stopped with no locking.
 */
package com.ralverio.psstore.util;

import android.os.Handler;

public class PollingTimer {
    final static String TAG = PollingTimer.class.getSimpleName();

    long startTime;
    int intervalMillis;
    private int timeoutMillis;

    Handler handler;
    Runnable pendingTask = null;

    PollingCallback callback;
    private Object lock;
    boolean stopped = false;

    public PollingTimer(Handler handler, int timeoutMillis, int intervalMillis, PollingCallback callback) {
        this.handler = handler;
        this.timeoutMillis = timeoutMillis;
        this.intervalMillis = intervalMillis;
        this.callback = callback;

        this.lock = null;
        this.startTime = 0;
        this.stopped = false;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final boolean isTimedOut() {
        // A timeout of 0 or less never times out; the elapsed time is cast to int.
        return (timeoutMillis > 0) && ((int)(System.currentTimeMillis() - startTime) >= timeoutMillis);
    }

    public final int getElapsedTime() {
        return pendingTask == null ? 0 : (int)(System.currentTimeMillis() - startTime);
    }

    public final void start() {
        // Each start makes a new task, and the first poll runs as soon as the handler reaches it.
        pendingTask = new PollingTimerTask(this);
        stopped = false;
        startTime = System.currentTimeMillis();

        handler.post(pendingTask);
    }

    public final void stop() {
        // Only sets a flag; the task sees it on its next run and calls onStopped then, so the
        // callback arrives later.
        if (pendingTask != null && !stopped) {
            stopped = true;
        }
    }
}
