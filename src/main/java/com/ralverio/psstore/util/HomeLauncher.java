/*
 * Starts RealHomeActivity as a launcher-style main activity, either unconditionally or only once
 * LocaleManager holds a region setting.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.RealHomeActivity;

public class HomeLauncher {

    private static final String tag = HomeLauncher.class
            .getSimpleName();

    public static void startHomeActivity(Context context) {
        Logger.markStep();
        Intent intent = new Intent(context, RealHomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required when the context is not an Activity, and RESET_TASK_IF_NEEDED lets
        // an existing task be reset when it is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public static boolean startHomeIfAvailable(Context context) {
        boolean result = false;

        Logger.markStep();
        // Returns true only when a region is set and the activity was started.
        LocaleInfo region = LocaleManager.getInstance().getCurrentRegion();
        if (region != null) {
            Logger.markStep();
            startHomeActivity(context);
            result = true;
        } else {
            Logger.markStep();
            result = false;
        }

        return result;
    }
}
