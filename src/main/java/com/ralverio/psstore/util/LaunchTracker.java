/*
 * Tells cold starts of this app's own activities apart from relaunches of an existing instance.
 * recordStart stamps an outgoing intent with the current time and remembers the same time for that
 * activity class. isColdStart later compares the stamp an intent carries with the remembered one.
 * Only intents with an explicit component in packageName count, and only the latest stamp per
 * class is kept.
 */
package com.ralverio.psstore.util;

import android.content.ComponentName;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class LaunchTracker
{
    private static final String TAG = LaunchTracker.class.getSimpleName();
    private String packageName = null;
    /**
     * Keyed by activity class name, so a new recordStart for the same class replaces the earlier
     * stamp.
     */
    private Map<String, StartTime> startTimes = new HashMap<String, StartTime>();

    /**
     * initialize launch tracker
     */
    public LaunchTracker(final String appPackageName)
    {
        // Must be non-null once intents with a component are checked, since isOwnPackage calls
        // equals on it.
        this.packageName = appPackageName;
    }

    /**
     * check if the intent targets an activity of our own package
     */
    private boolean isOwnPackage(final Intent intent)
    {
        if (intent == null)
        {
            return false;
        }

        final ComponentName component = intent.getComponent();

        if (component == null)
        {
            return false;
        }

        return this.packageName.equals(component.getPackageName());
    }

    /**
     * record start of this activity
     */
    public final void recordStart(final Intent intent)
    {
        if (this.isOwnPackage(intent) == false)
        {
            return;
        }

        final String activityName = intent.getComponent().getClassName();
        final StartTime data = new StartTime();

        data.millis = System.currentTimeMillis();
        this.startTimes.put(activityName, data);
        // The intent carries the same value the map holds, because isColdStart treats any mismatch
        // as a cold start.
        intent.putExtra(LaunchExtras.EXTRA_STARTING_TIME, data.millis);

        Logger.markStep();
    }

    /**
     * clear starting time of this activity
     */
    public final void clearStart(final Intent intent)
    {
        // Unlike the other methods, intent must not be null here, and the package is not checked.
        final ComponentName component = intent.getComponent();

        if (component != null)
        {
            this.startTimes.remove(component.getClassName());
            Logger.markStep();
        }
    }

    /**
     * check if this start of the activity is a cold start
     */
    public final boolean isColdStart(final Intent intent)
    {
        if (this.isOwnPackage(intent) == false)
        {
            return false;
        }

        final String activityName = intent.getComponent().getClassName();

        // Example cases: an intent launched from history gives false, and no recorded stamp gives
        // true. A recorded stamp of 1000 with an extra of 1000 gives false, while a missing extra
        // reads as 0 and gives true.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
        {
            Logger.markStep();
            return false;
        }

        final StartTime localData = this.startTimes.get(activityName);

        if (localData == null)
        {
            Logger.markStep();
            return true;
        }

        final StartTime instanceData = new StartTime();

        instanceData.millis = intent.getLongExtra(LaunchExtras.EXTRA_STARTING_TIME, 0L);

        if (localData.millis != instanceData.millis)
        {
            Logger.markStep();
            return true;
        }

        return false;
    }

}
