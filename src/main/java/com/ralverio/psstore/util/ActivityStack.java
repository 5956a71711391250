/*
 * Keeps a record of live app activities, oldest at the head of a deque and newest at the tail, so
 * callers can finish whole tasks or everything above a given activity. Finishing walks from the
 * tail downward, removes entries, and copies the first non-zero result code found onto the
 * activities finished after it. It also coordinates a home relaunch: handleTaskAction stamps
 * lastRebootTime and posts a HomeRelaunchTask. isLaunchAllowed uses that stamp to hold back
 * RealHomeActivity starts until one carrying the matching stamp arrives or five seconds pass.
 */
package com.ralverio.psstore.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.RealHomeActivity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class ActivityStack {
    static final String TAG;
    /**
     * push appends at the tail, so plain iteration runs oldest to newest and descendingIterator
     * runs newest to oldest.
     */
    private Deque<ActivityEntry> activities;
    /**
     * Uptime in milliseconds of the pending relaunch request, or 0 when none is pending;
     * package-private because HomeRelaunchTask reads it.
     */
    long lastRebootTime;

    public ActivityStack() {
        lastRebootTime = 0L;
        activities = new ArrayDeque<ActivityEntry>();
    }

    // -1 on either side matches any task
    private static boolean matchesTaskId(final int a, final int b) {
        return a == -1 || b == -1 || a == b;
    }

    static {
        TAG = ActivityStack.class.getSimpleName();
    }

    /**
     * Returns the oldest entry in a matching task whose still-live activity has exactly class cls
     * (subclasses do not match), or null.
     */
    private ActivityEntry findEntry(Class<?> cls, int taskId) {
        ActivityEntry entry = null;
        for (ActivityEntry presEntry : activities) {
            if (matchesTaskId(presEntry.taskId, taskId)) {
                AppBaseActivity activity = presEntry.activityRef.get();
                if (activity != null && activity.getClass().equals(cls)) {
                    entry = presEntry;
                    break;
                }
            }
        }
        return entry;
    }

    private boolean isRebootPending() {
        return lastRebootTime != 0;
    }

    public final void clear() {
        Logger.markStep();
        this.activities.clear();
    }

    /**
     * Passing -1 finishes every entry. For result codes: if the top activity has code 5 and the
     * one below has 0, the lower one is set to 5; if the top has 0, the next non-zero code met is
     * taken instead. Entries whose activity was collected are just removed.
     */
    public final void finishActivitiesOfTask(int taskId) {
        int resultCode = 0;
        Iterator<ActivityEntry> descendingIter = activities.descendingIterator();
        while (descendingIter.hasNext()) {
            ActivityEntry entry = (ActivityEntry) descendingIter.next();
            if (matchesTaskId(entry.taskId, taskId)) {
                descendingIter.remove();
                AppBaseActivity activity = (AppBaseActivity) entry.activityRef.get();
                if (activity != null) {
                    if (resultCode == 0) {
                        resultCode = activity.getResultCode();
                    } else {
                        activity.setResultCode(resultCode);
                    }
                    // Activities already finishing leave the record but are not finished again.
                    if (!activity.isFinishing()) {
                        Logger.markStep();
                        activity.finish();
                    }
                }
            }
        }
    }

    public final void finishTask(int taskId) {
        Logger.markStep();
        finishActivitiesOfTask(taskId);
    }

    /**
     * actionType is passed straight through as the task id, so 1 finishes the entries of task 1,
     * plus any pushed with -1, before the relaunch step.
     */
    public final void handleTaskAction(Context context, int actionType) {
        Logger.markStep();
        finishActivitiesOfTask(actionType);
        if (actionType == 1) {
            Logger.markStep();
            // A second request while one is pending does not post another relaunch.
            if (isRebootPending()) {
                Logger.markStep();
            } else {
                lastRebootTime = SystemClock.uptimeMillis();
                Context ctxApplication = context.getApplicationContext();
                Activity activity = null;
                int taskId = 0;
                // Without an Activity context, activity stays null and taskId 0, so
                // HomeRelaunchTask launches on its first run.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    taskId = activity.getTaskId();
                }
                // The Handler binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                Handler hr = new Handler();
                hr.post(new HomeRelaunchTask(this, activity, taskId, hr,
                        ctxApplication));
            }
        }
    }

    /**
     * Scans the whole deque, removing every entry for this activity and pruning entries whose
     * activity has been collected.
     */
    public final void removeActivity(AppBaseActivity activity) {
        Logger.markStep();
        Iterator<ActivityEntry> itEntry = activities.descendingIterator();

        while (itEntry.hasNext()) {
            ActivityEntry entry = itEntry.next();
            AppBaseActivity activity2 = entry.activityRef.get();
            if (activity2 == null) {
                itEntry.remove();
            } else if (activity2.equals(activity)) {
                itEntry.remove();
            }
        }
    }

    /**
     * Appends to the tail; the same activity can be pushed more than once.
     */
    public final void push(AppBaseActivity context, int taskId) {
        Logger.markStep();
        ActivityEntry entry = new ActivityEntry(context, taskId);
        this.activities.add(entry);
    }

    /**
     * Finishes and removes everything newer than the oldest matching entry, keeping that entry
     * itself; when no entry matches, nothing changes.
     */
    public final void finishAboveClass(Class<?> cls, int taskId) {
        ActivityEntry target = findEntry(cls, taskId);
        if (target != null) {
            int resultCode = 0;
            Iterator<ActivityEntry> descendingIter = this.activities
                    .descendingIterator();
            while (descendingIter.hasNext()) {
                ActivityEntry entry = (ActivityEntry) descendingIter.next();
                if (entry == target) {
                    return;
                }
                descendingIter.remove();
                AppBaseActivity activity = (AppBaseActivity) entry.activityRef
                        .get();
                if (activity != null) {
                    if (resultCode == 0) {
                        resultCode = activity.getResultCode();
                    } else {
                        activity.setResultCode(resultCode);
                    }
                    if (!activity.isFinishing()) {
                        Logger.markStep();
                        activity.finish();
                    }
                }
            }
        } else {
            Logger.markStep();
        }
    }

    /**
     * Works like finishAboveClass across all tasks, except that exceptedAct is neither finished
     * nor removed and its result code is not read.
     */
    public final void finishAboveExcept(Class<?> traceClass,
            AppBaseActivity exceptedAct) {
        ActivityEntry target = findEntry(traceClass, -1);
        if (target != null) {
            int resultCode = 0;
            Iterator<ActivityEntry> descendingIter = this.activities
                    .descendingIterator();
            while (descendingIter.hasNext()) {
                ActivityEntry entry = (ActivityEntry) descendingIter.next();
                if (entry == target) {
                    return;
                }
                AppBaseActivity activity = (AppBaseActivity) entry.activityRef
                        .get();
                if (activity != null) {
                    // the excepted activity stays on the stack
                    if (activity == exceptedAct) {
                        continue;
                    }
                    if (resultCode == 0) {
                        resultCode = activity.getResultCode();
                    } else {
                        activity.setResultCode(resultCode);
                    }
                    if (!activity.isFinishing()) {
                        Logger.markStep();
                        activity.finish();
                    }
                }
                // Reached both for finished entries and for entries whose activity was collected,
                // so both leave the record.
                descendingIter.remove();
            }
        } else {
            Logger.markStep();
        }
    }

    /**
     * Only RealHomeActivity launches are checked, and only while a relaunch is pending; every
     * other launch is allowed.
     */
    public final boolean isLaunchAllowed(Activity activity) {
        boolean allowed = true;
        if (isRebootPending() && (activity instanceof RealHomeActivity)) {
            long rebootTime = activity.getIntent().getLongExtra(
                    "rebootTime", 0L);
            long savedRebootTime = lastRebootTime;
            // Example: stamp 10000, now 12000, so dt is 2000; an intent carrying rebootTime 10000
            // clears the stamp and is allowed, while one carrying 0 or another value is refused.
            // From 15000 on the stamp expires and any launch passes.
            long dt = SystemClock.uptimeMillis() - savedRebootTime;
            Logger.markStep();
            // Clearing after 5000 ms means a relaunch that never arrives does not block later home
            // launches.
            if (dt >= 5000L) {
                Logger.markStep();
                lastRebootTime = 0L;
            } else if (rebootTime == 0L) {
                allowed = false;
            } else if (rebootTime != savedRebootTime) {
                allowed = false;
            } else {
                Logger.markStep();
                lastRebootTime = 0L;
            }
        }

        return allowed;
    }
}
