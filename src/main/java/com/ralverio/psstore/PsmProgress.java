/*
 * Starts a DelayedFinishTask, given this activity, on a new thread so that onCreate returns
 * without waiting for it.
 */
package com.ralverio.psstore;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class PsmProgress extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("PsmProgress", "Enter onCreate()");
        super.onCreate(savedInstanceState);
        new Thread(new DelayedFinishTask(this)).start();
        Log.i("PsmProgress", "Exit onCreate()");
    }
}
