/*
 * Holds an activity and an optional ResultListener, and delivers integer results to that listener
 * on the activity's UI thread.
 */
package com.ralverio.psstore.ui.framework.cmd;

import android.app.Activity;

public class CommandHost
{
    Activity activity;

    public CommandHost(Activity act)
    {
        this.activity = act;
    }

    public final Activity getActivity()
    {
        return this.activity;
    }

    ResultListener resultListener = null;
    public final void setResultListener(ResultListener listener)
    {
        this.resultListener = listener;
    }

    /**
     * With no listener set the result is dropped; otherwise ResultRunnable reads the listener when
     * it runs and skips delivery if the activity is finishing.
     */
    public final void postResult(int result)
    {
        if (this.resultListener != null)
            this.activity.runOnUiThread(new ResultRunnable(this, result));
    }
}
