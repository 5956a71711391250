/*
 * Posted by ActivityStack.handleTaskAction, it relaunches RealHomeActivity through a PendingIntent
 * carrying the stack's lastRebootTime stamp. While the requesting activity is still in its
 * original task within 1000 ms of the stamp, it reposts itself every 100 ms.
 */
package com.ralverio.psstore.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.ralverio.psstore.RealHomeActivity;

final class HomeRelaunchTask implements Runnable {
    final ActivityStack stack;
    final Activity activity;
    final int taskId;
    final Handler handler;
    final Context context;

    HomeRelaunchTask(ActivityStack inStack, Activity inActivity,
            int inTaskId, Handler inHandler, Context inContext) {
        stack = inStack;
        activity = inActivity;
        taskId = inTaskId;
        handler = inHandler;
        context = inContext;
    }

    @Override
    public final void run() {
        boolean wait = false;
        // A null activity, or one whose task id no longer matches, skips waiting and launches now.
        if (activity != null) {
            int currentTaskId = activity.getTaskId();
            Logger.markStep();
            if (taskId == currentTaskId) {
                long dt = SystemClock.uptimeMillis()
                        - stack.lastRebootTime;
                // still in the same task shortly after the request: retry later
                if (dt < 1000L) {
                    Logger.markStep();
                    wait = true;
                } else {
                    Logger.markStep();
                }
            }
        }
        if (wait) {
            // Reposts this same instance on the same Handler, so the check repeats; once 1000 ms
            // have passed it launches regardless.
            handler.postDelayed(this, 100L);
        } else {
            Intent intent = new Intent(context,
                    RealHomeActivity.class);
            // isLaunchAllowed compares this extra with lastRebootTime to accept this launch and
            // clear the stamp.
            intent.putExtra("rebootTime",
                    stack.lastRebootTime);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
            // the current stamp is the one delivered.
            PendingIntent relaunchPendingIntent = PendingIntent
                    .getActivity(context, 0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                relaunchPendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Logger.markStep();
            }
        }
    }
}
