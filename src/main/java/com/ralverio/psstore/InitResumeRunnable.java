/*
 * Runnable posted by InitCommandListener that, when run, continues initialization by passing the
 * listener's stored state to runStartupSteps.
 */
package com.ralverio.psstore;

final class InitResumeRunnable implements Runnable {
    final InitCommandListener parent;

    InitResumeRunnable(InitCommandListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        InitApplicationActivity activity = this.parent.activity;
        InitState state = this.parent.state;
        activity.runStartupSteps(state);
    }
}
