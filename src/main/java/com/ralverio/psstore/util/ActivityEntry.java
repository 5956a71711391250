/*
 * Pairs an activity with the task id it was pushed under, holding the activity weakly so the stack
 * never keeps it alive.
 */
package com.ralverio.psstore.util;

import com.ralverio.psstore.AppBaseActivity;

import java.lang.ref.WeakReference;

final class ActivityEntry {
    public int taskId;
    public WeakReference<AppBaseActivity> activityRef;

    public ActivityEntry(AppBaseActivity activity, int taskId) {
        this.taskId = taskId;
        this.activityRef = new WeakReference<AppBaseActivity>(activity);
    }
}
