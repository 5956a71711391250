/*
 * Drives the sign-in initialization flow: it starts InitApplicationActivity for a result and
 * interprets the outcome against the global MessagePool and ActivityStack.
 */
package com.ralverio.psstore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.InitApplicationActivity;

public class SignInHelper {

    private static final String tag = SignInHelper.class
            .getSimpleName();

    public static void startInitActivity(Activity activity) {
        Intent intent = new Intent(activity, InitApplicationActivity.class);
        // Request code 8000 identifies this launch, though onActivityResult does not compare
        // against it.
        activity.startActivityForResult(intent, 8000);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;

        Logger.markStep();

        ActivityStack taskStack = GlobalState.getCurrentDialog();
        // Success needs both RESULT_OK and a non-null pool that reports all finished; any other
        // outcome finishes the task for requestCode and returns false.
        if (resultCode == Activity.RESULT_OK) {
            MessagePool serviceLocator = GlobalState.getServiceLocator();
            if (serviceLocator != null && serviceLocator.isAllFinished()) {
                result = true;
            } else {
                taskStack.finishTask(requestCode);
            }
        } else {
            taskStack.finishTask(requestCode);
        }
        return result;
    }

    public static boolean ensureSignedIn(Context context, int requestCode) {
        boolean result = false;

        MessagePool serviceLocator = GlobalState.getServiceLocator();

        // Unlike onActivityResult, this does not null-check the pool, so it must be available.
        if (serviceLocator.isAllFinished()) {
            Logger.markStep();
            result = true;
        } else {
            ActivityStack taskStack = GlobalState.getCurrentDialog();
            // Returns false after handing the request to the current ActivityStack.
            taskStack.handleTaskAction(context, requestCode);
        }

        return result;
    }
}
