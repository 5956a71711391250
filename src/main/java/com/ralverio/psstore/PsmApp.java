/*
 * Hosts a native runtime activity: onCreate loads the native library named in the activity's
 * manifest meta-data, passes the app data directory to it, then lets ZSystemActivity start. A
 * FINISH_PSM_RUNTIME intent with mFinish true instead finishes the last started instance. The
 * static finishRequested flag then makes that instance's onDestroy kill the process. The static
 * instance and finishRequested fields are shared by every PsmApp object.
 */
package com.ralverio.psstore;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.zalsario.zsystem.jni.ZSystemActivity;

public class PsmApp extends ZSystemActivity {
    private static boolean finishRequested = false;
    private static PsmApp instance = null;

    private native void JNI_InitActivity(String str);

    /**
     * Catches Throwable because a missing library fails with UnsatisfiedLinkError, an Error, and
     * callers get false instead of a crash.
     */
    private static boolean loadActivityLibrary(String libraryName) {
        try {
            System.loadLibrary(libraryName);
            return true;
        } catch (Throwable e) {
            Log.e("PsmApp", "Failed to load activity library: " + e);
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean noAppInfo = false;
        Log.i("PsmApp", "onCreate()");
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            Log.i("PsmApp", "intent: " + intent);
            Log.i("PsmApp", "got action: " + intent.getAction());
            if (intent.getAction().equals("com.ralverio.psstore.intent.action.FINISH_PSM_RUNTIME")) {
                finishRequested = intent.getBooleanExtra("mFinish", false);
                Log.i("PsmApp", "mFinish: " + finishRequested);
                // finishRequested stays true when an earlier instance exists, so that instance's
                // onDestroy, seen while finishing, ends the process.
                if (finishRequested) {
                    Log.i("PsmApp", "mInstance: " + instance);
                    if (instance != null) {
                        super.onCreate(savedInstanceState);
                        Intent resultIntent = new Intent();
                        instance.setResult(-1, resultIntent);
                        instance.finish();
                        return;
                    }
                    // With no earlier instance there is nothing to close: the flag is cleared and
                    // no library is loaded.
                    super.onCreate(savedInstanceState);
                    finishRequested = false;
                    return;
                }
            }
        }
        ApplicationInfo aInfo = getApplicationInfo();
        if (aInfo == null) {
            noAppInfo = true;
        }
        if (!noAppInfo) {
            // The name falls back to "default" when there is no meta-data or no
            // zsystem.activity.lib_platform_name entry.
            String libraryName = "default";
            try {
                ActivityInfo activityInfo = getPackageManager().getActivityInfo(getIntent().getComponent(), 128);
                if (activityInfo.metaData != null) {
                    libraryName = activityInfo.metaData.getString("zsystem.activity.lib_platform_name");
                    if (libraryName == null) {
                        libraryName = "default";
                    }
                }
            } catch (Exception ex) {
                // Any lookup failure finishes the activity before anything is loaded.
                Log.e("PsmApp", "No activity library name in manifest: " + ex.getMessage());
                finish();
                return;
            }
            Log.d("PsmApp", "Loading library=" + libraryName);
            if (!loadActivityLibrary(libraryName)) {
                Log.e("PsmApp", "Activity library(" + libraryName + ") failed to load. Exiting");
                finish();
                return;
            } else {
                // JNI_InitActivity is native, so it can only be called once the library has
                // loaded.
                JNI_InitActivity(aInfo.dataDir);
            }
        }
        super.setBuildType(3);
        super.onCreate(savedInstanceState);
        instance = this;
        Log.i("PsmApp", "mInstance: " + instance);
    }

    @Override
    protected void onDestroy() {
        Log.i("PsmApp", "Enter onDestroy()");
        Log.i("PsmApp", "isFinishing(): " + isFinishing());
        // The process is killed only while the activity is finishing and a request is pending. The
        // flag is cleared first.
        if (isFinishing() && finishRequested) {
            finishRequested = false;
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onDestroy();
        Log.i("PsmApp", "Exit onDestroy()");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("PsmApp", "Enter onNewIntent()");
        // setIntent makes later getIntent calls return this intent; finish handling runs only in
        // onCreate.
        setIntent(intent);
        super.onNewIntent(intent);
        Log.i("PsmApp", "Exit onNewIntent()");
    }

    @Override
    protected void onPause() {
        Log.i("PsmApp", "Enter onPause()");
        super.onPause();
        Log.i("PsmApp", "Exit onPause()");
    }

    @Override
    protected void onStop() {
        Log.i("PsmApp", "Enter onStop()");
        super.onStop();
        Log.i("PsmApp", "Exit onStop()");
    }
}
