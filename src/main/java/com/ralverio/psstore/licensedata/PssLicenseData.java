/*
 * Java front to a native library, loaded when the class is first initialized, that turns two byte
 * arrays into license data. Each getLicenseData call logs the app data directory and hands the
 * activity and that directory to the native init. It then passes both arrays with their lengths to
 * the native routine and returns its bytes.
 */
package com.ralverio.psstore.licensedata;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class PssLicenseData {
    static {
        System.loadLibrary("PssLicenseData");
    }
    private native void JNI_InitActivity(Activity activity, String s);
    private native byte[] JNI_PssLicenseData(byte[] bArray, int i1, byte[] bArray1, int i2);
    public PssLicenseData() {
    }

    public final byte[] getLicenseData(byte[] bArray, byte[] bArray1, Activity activity) {
        ApplicationInfo info = activity.getApplicationContext().getApplicationInfo();
        Log.i("PssLicenseData", "info: dataDir= " + info.dataDir);
        JNI_InitActivity(activity, info.dataDir);
        return JNI_PssLicenseData(bArray, bArray.length, bArray1, bArray1.length);
    }
}
