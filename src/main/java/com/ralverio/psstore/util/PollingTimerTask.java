/*
 * One poll step posted by PollingTimer: it checks stop, then timeout, then asks isReady, and
 * either reposts itself after intervalMillis or ends the cycle. Ending calls one of onStopped,
 * onTimeout or onFinished, removes queued copies of the task, clears pendingTask and resets
 * stopped and startTime, so start can run again.
 */
package com.ralverio.psstore.util;

final class PollingTimerTask implements Runnable {
    final PollingTimer owner;

    PollingTimerTask(PollingTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.isStopped()) {
            Logger.markStep();
            owner.callback.onStopped();
            if (owner.pendingTask != null) {
                owner.handler.removeCallbacks(owner.pendingTask);
                owner.pendingTask = null;
            }
            owner.stopped = false;
            owner.startTime = 0;
        } else if (owner.isTimedOut()) {
            Logger.markStep();
            owner.callback.onTimeout();
            if (owner.pendingTask != null) {
                owner.handler.removeCallbacks(owner.pendingTask);
                owner.pendingTask = null;
            }
            owner.stopped = false;
            owner.startTime = 0;
        } else {
            Logger.markStep();

            boolean ready = owner.callback.isReady();
            if (ready) {
                // Checked again because stop may be called while isReady runs; a stop request wins
                // over finishing.
                if (owner.isStopped()) {
                    Logger.markStep();
                    owner.callback.onStopped();
                    if (owner.pendingTask != null) {
                        owner.handler.removeCallbacks(owner.pendingTask);
                        owner.pendingTask = null;
                    }
                    owner.stopped = false;
                    owner.startTime = 0;
                } else {
                    Logger.markStep();
                    owner.callback.onFinished();
                    if (owner.pendingTask != null) {
                        owner.handler.removeCallbacks(owner.pendingTask);
                        owner.pendingTask = null;
                    }
                    owner.stopped = false;
                    owner.startTime = 0;
                }
            } else {
                // Not ready: post the same task again; a 1000 ms interval with a 5000 ms timeout
                // gives about five isReady calls before onTimeout.
                owner.handler.postDelayed(owner.pendingTask, owner.intervalMillis);
            }
        }
    }
}
