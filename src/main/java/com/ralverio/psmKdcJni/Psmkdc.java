package com.ralverio.psmKdcJni;

import android.content.Context;

/**
 * Native key/licence client (library "psmkdc"). Every call returns the native result unchanged:
 * 0 for success or an error code; out-arrays receive their values in element 0.
 */
public class Psmkdc {
    static {
        // Loaded once with the class, so any instance can call the natives at once.
        System.loadLibrary("psmkdc");
    }

    /** initialize with a work buffer, the data and store directories and the platform name */
    public native int a(byte[] workBuffer, String dataDir, String storeDir, Context context, String platformName);

    /** release what initialization set up */
    public native int a();

    /** licence information of a session; the licence date goes to date[0] */
    public native int a(long sessionHandle, long[] date);

    /** licence of one details id of a session; its time goes to time[0] */
    public native int a(long sessionHandle, String detailsId, long[] time);

    /** licence of a content id; validity goes to valid[0] */
    public native int a(String contentId, boolean[] valid);

    /** hand licence data received from the store to the client */
    public native int a(byte[] postData, String query, long sessionHandle);

    /** remove the registration of an account */
    public native int a(String account);

    /** whether the session's account is activated on this device; value is scratch space */
    public native boolean a(long sessionHandle, int[] value);

    /** fetch the device key with the session ticket */
    public native int a(byte[] ticket, a keys, long sessionHandle);

    /** fetch the user key with the session ticket */
    public native int b(byte[] ticket, a keys, long sessionHandle);

    /** fetch the signed key with the session ticket */
    public native int c(byte[] ticket, a keys, long sessionHandle);

    /** check the client's stored state */
    public native int b();
}
