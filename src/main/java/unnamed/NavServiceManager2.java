/*
 * Enum singleton that turns each kind of service request into a Bundle of keyed parameters, starts
 * it on NavServiceManager's native task runner and tracks it until ServiceResponseReceiver
 * delivers the reply. Every send method fills a Bundle and calls sendRequest, which records a
 * PendingRequest under the id that startTask returns. The receiver later removes that entry and
 * calls the ResultCallback2, either on its own thread or through mainHandler. initialize2 must
 * succeed before sending, since it sets the console id, client key, region, client id and protocol
 * version that requests copy in; reset clears part of that state and drops every pending request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public enum NavServiceManager2 {
    INSTANCE;

    /**
     * Maps request id to PendingRequest. Every access synchronizes on this map, both here and in
     * ServiceResponseReceiver, which removes the entry when a response arrives.
     */
    final HashMap pendingRequests = new HashMap();
    private final ArrayList pendingTasks = new ArrayList();
    /**
     * Main-thread Handler that ServiceResponseReceiver uses for requests sent with async set to
     * false.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NavServiceManager nativeBridge = NavServiceManager.getInstance();
    private String consoleId = null;
    private String clientKey = null;
    private String regionCode = null;
    private String serverAddress = null;
    private int retryCount = 0;
    private int protocolVersion = 0;
    private String clientId;
    private Context appContext = null;
    /**
     * Given to every startTask call, so all native completions come back through
     * ServiceResponseReceiver, which holds this enum to reach pendingRequests.
     */
    private TaskCallback responseCallback = new ServiceResponseReceiver(this);

    /**
     * Returns the id from startTask, or 0 when the task did not start; in that case nothing is
     * recorded and the callback is never called. With async true the receiver calls the callback
     * on the thread that delivers the response; with false it posts the call to the main thread.
     */
    private int sendRequest(Object target, Bundle bundle, ResultCallback2 callback, boolean async) {
        int requestId;
        synchronized (this.pendingRequests) {
            // Starting the task and recording it under the same lock means a response delivered on
            // another thread cannot look up the id before the entry exists.
            requestId = this.nativeBridge.startTask(bundle, responseCallback);
            if (requestId != 0) {
                this.pendingRequests.put(requestId, new PendingRequest(target, callback, async));
            }
        }

        return requestId;
    }

    public static NavServiceManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Session request tagged with the caller's service type; NavSessionManager2 passes its
     * ServiceType ordinal. The callback runs on the delivering thread.
     */
    public final int sendSessionRequest(Object target, int serviceType, String param0, String param1, boolean flag1, boolean flag2, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        // The td4 value identifies the command. ServiceResponseReceiver turns it into the
        // commandName string given to the callback, which here is "-2147483647".
        bundle.putInt("td4", -2147483647);
        bundle.putInt("vjD", serviceType);
        // Stored fields are written under keys that differ per command, such as the protocol
        // version under cxt here but KG8 in sendLoginRequest. protocolVersion is 12 after
        // initialize2, and 0 before it or after reset.
        bundle.putString("cxt", String.valueOf(this.protocolVersion));
        bundle.putString("yTS", param0);
        bundle.putString("w92", param1);
        bundle.putBoolean("ARU", flag1);
        bundle.putBoolean("8Up", flag2);
        bundle.putString("0pD", this.consoleId);
        bundle.putString("8hn", this.clientKey);
        bundle.putString("2tH", this.regionCode);
        bundle.putString("099", this.clientId);
        return this.sendRequest(target, bundle, callback, true);
    }

    /**
     * Its callback is posted to the main thread, since async is false. retry is sent as an int.
     */
    public final int sendLoginRequest(Object target, String param0, int retry, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", -2147483568);
        bundle.putString("KG8", String.valueOf(this.protocolVersion));
        bundle.putString("pol", this.clientKey);
        bundle.putString("bIX", this.consoleId);
        bundle.putString("Gdc", this.regionCode);
        bundle.putString("yh2", this.clientId);
        bundle.putString("CiP", param0);
        bundle.putInt("PyW", retry);
        bundle.putInt("WKk", 25);
        return this.sendRequest(target, bundle, callback, false);
    }

    public final int sendTimedRequest(Object target, String param0, String param1, int param2, int param3, int param4, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", -2147483582);
        bundle.putString("Jd4", String.valueOf(this.protocolVersion));
        bundle.putString("rvy", param0);
        bundle.putString("S3C", param1);
        bundle.putInt("G3B", param2);
        bundle.putInt("ALZ", param3);
        bundle.putInt("hVE", param4);
        bundle.putString("CsM", this.consoleId);
        bundle.putString("itM", this.clientKey);
        bundle.putString("RdO", this.regionCode);
        bundle.putString("3ed", this.clientId);
        return this.sendRequest(target, bundle, callback, true);
    }

    /**
     * Carries only the caller's values and none of the stored identity fields. c4L is put as an
     * explicit null and 2Z5 as false, and the callback is posted to the main thread.
     */
    public final int sendAccountRequest(Object target, String param0, String param1, String param2, int retry, String param3, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", 1074003971);
        bundle.putString("ZNK", param0);
        bundle.putString("xVz", param1);
        bundle.putString("n1k", param3);
        bundle.putString("lNG", param2);
        bundle.putString("c4L", null);
        bundle.putInt("hwl", retry);
        bundle.putBoolean("2Z5", false);
        return sendRequest(target, bundle, callback, false);
    }

    /**
     * Same pattern with three caller strings; the callback is posted to the main thread.
     */
    public final int sendTokenRequest(Object target, String param0, String param1, String param2, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", -2147483639);
        bundle.putString("ZNK", param0);
        bundle.putString("X5r", param1);
        bundle.putString("n1k", param2);
        bundle.putBoolean("nkv", false);
        return this.sendRequest(target, bundle, callback, false);
    }

    public final int sendNameRequest(Object target, String param0, String param1, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", -2147483630);
        bundle.putString("ZNK", param0);
        bundle.putString("TxW", param1);
        return this.sendRequest(target, bundle, callback, false);
    }

    /**
     * Sends one string under ZNK; NavSessionManager2.deleteSession passes the signed-in session id
     * here.
     */
    public final int sendKeyRequest(Object target, String param0, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", -2147483646);
        bundle.putString("ZNK", param0);
        return this.sendRequest(target, bundle, callback, true);
    }

    /**
     * Needs only the protocol version; NavSessionManager2.requestSupportedCountries uses it.
     */
    public final int sendStatusRequest(Object target, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", -2147483621);
        bundle.putString("HpW", String.valueOf(this.protocolVersion));
        return this.sendRequest(target, bundle, callback, true);
    }

    /**
     * Shares command code 1074003975 with sendNotifyRequest and sendMessageRequest, which differ
     * only in the keys they fill. This one sends retry as a string under aga.
     */
    public final int sendUpdateRequest(String param0, String param1, String param2, int retry, Object target, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", 1074003975);
        bundle.putString("cFc", this.consoleId);
        bundle.putString("xHQ", param0);
        bundle.putString("ayl", param1);
        bundle.putString("ujl", param2);
        bundle.putString("aga", String.valueOf(retry));
        bundle.putBoolean("c89", true);
        bundle.putBoolean("qaz", true);
        bundle.putString(".;@", this.clientId);
        return sendRequest(target, bundle, callback, true);
    }

    /**
     * Sets ar4 and omits ujl and aga, unlike sendUpdateRequest.
     */
    public final int sendNotifyRequest(String param0, String param1, String param2, Object target, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", 1074003975);
        bundle.putBoolean("ar4", true);
        bundle.putString("cFc", this.consoleId);
        bundle.putString("xHQ", param0);
        bundle.putString("ayl", param1);
        bundle.putBoolean("c89", true);
        bundle.putBoolean("c89", true);
        // An empty or null param2 falls back to the stored clientId, so with param2 "" the Bundle
        // carries clientId under .;@.
        if (TextUtils.isEmpty(param2)) {
            bundle.putString(".;@", this.clientId);
        } else {
            bundle.putString(".;@", param2);
        }

        return sendRequest(target, bundle, callback, true);
    }

    /**
     * Adds iJJ and PZh and always uses the stored clientId.
     */
    public final int sendMessageRequest(String param0, String param1, String param2, String param3, Object target, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", 1074003975);
        bundle.putBoolean("ar4", true);
        bundle.putString("iJJ", param0);
        bundle.putString("PZh", param1);
        bundle.putString("cFc", this.consoleId);
        bundle.putString("xHQ", param2);
        bundle.putString("ayl", param3);
        bundle.putString(".;@", this.clientId);
        return sendRequest(target, bundle, callback, true);
    }

    /**
     * Synchronized setup that returns 0 on success or a nonzero error code. The fields,
     * NetworkMonitor and the later singletons are touched only once every check passes. A nonzero
     * result from NpConfig.setConsoleId is returned unchanged and skips the rest.
     */
    public final synchronized int initialize2(ProductApi api, String param0, String param1, String param2, String param3, String param4, String param5, String param6, Context context) {
        // Package info is loaded and NpConfig is reset before any check, so a failed call still
        // leaves NpConfig reset.
        NpConfig.initPackageInfo(context);
        NpConfig.reset();
        AccountRestrictions.checkRestrictions(context);
        int initResult = NpConfig.setConsoleId(param3);
        if (initResult == 0) {
            String deviceId = NpConfig.getDeviceId(context);
            // With no device id the result is -2146959278, and nothing is registered.
            if (TextUtils.isEmpty(deviceId)) {
                Logger2.warn("SnpSvcMgr", "initialize() unresolevd console ID.");
                initResult = -2146959278;
            } else if (12 > VersionConstants.DEFAULT_VERSION) {
                Logger2.warn("SnpSvcMgr", "initialize() not supported protocol version.");
                initResult = -2146959311;
            } else {
                NetworkMonitor.INSTANCE.register(context);
                // consoleId comes from the device id, not from param3, which only feeds
                // setConsoleId.
                this.consoleId = deviceId;
                this.clientKey = NpConfig.stringIdentity(param0);
                this.regionCode = NpConfig.echo(param2);
                this.serverAddress = NpConfig.echoValue(param1);

                // retryCount is fixed at 0 here and is reused below as the platform code and the
                // dispatcher mode.
                retryCount = 0;
                protocolVersion = 12;

                this.clientId = param6;
                this.appContext = context;
                // The native bridge receives the normalized server address and param5 before
                // SessionRegistry gets the same address.
                NavServiceManager.getInstance().init(context, this.serverAddress, param5);

                CountryQuery.init(context);

                // With param4 empty or null, the platform code is set from retryCount and so
                // becomes 0; otherwise param4 names the platform.
                if (TextUtils.isEmpty(param4)) {
                    ConfigParser.getInstance().setPlatformCode(retryCount);
                } else {
                    ConfigParser.getInstance().setPlatform(param4);
                }

                SessionRegistry.initialize(api, this.serverAddress);
                RequestDispatcher2.INSTANCE.setMode(retryCount);
                initResult = 0;
            }
        }

        return initResult;
    }

    /**
     * Stores the NpConfig.echo form of param0 and returns the region it replaced, possibly null.
     * Requests sent afterwards carry the new value.
     */
    public final String swapRegionCode(String param0) {
        String oldRegion = regionCode;
        regionCode = NpConfig.echo(param0);
        return oldRegion;
    }

    /**
     * Cancels natively first, then drops the entry, so a response that still arrives finds no
     * PendingRequest and ServiceResponseReceiver only logs it. Always returns true, even for an
     * unknown id.
     */
    public final boolean cancelRequest(int param0) {
        this.nativeBridge.cancelTask(param0);

        synchronized (this.pendingRequests) {
            pendingRequests.remove(param0);
        }

        return true;
    }

    /**
     * Synchronous: runTask returns the result directly, without sendRequest or a callback. Returns
     * the I3o boolean from the nested cpw Bundle, or false when the result or that Bundle is
     * missing.
     */
    public final boolean checkFlag(String param0, String param1) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", 1074003974);
        bundle.putString("ZNK", param0);
        bundle.putString("t2n", param1);
        Bundle result = nativeBridge.runTask(bundle);
        if (result != null) {
            Bundle resultExtras = result.getBundle("cpw");
            if (resultExtras != null) {
                return resultExtras.getBoolean("I3o");
            }
        }

        return false;
    }

    /**
     * Same shape as sendAccountRequest under a different command code, with 370 explicitly null
     * and Ger false. The callback is posted to the main thread.
     */
    public final int sendDataRequest(Object target, String param0, String param1, String param2, int retry, String param3, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", 1074003972);
        bundle.putString("ZNK", param0);
        bundle.putString("m91", param1);
        bundle.putString("qUM", param2);
        bundle.putString("370", null);
        bundle.putInt("ter", retry);
        bundle.putString("n1k", param3);
        bundle.putBoolean("Ger", false);
        return this.sendRequest(target, bundle, callback, false);
    }

    /**
     * Carries only the command code.
     */
    public final int sendResetRequest(Object target, ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("td4", 1074003976);
        return this.sendRequest(target, bundle, callback, false);
    }

    /**
     * Static lookup by integer; NavSessionManager2.refreshSession passes its ServiceType ordinal.
     */
    public final SessionInfo getSession(int param0) {
        return NavServiceManager.getSessionData(param0);
    }

    public final String getConsoleId() {
        return consoleId;
    }

    public final String getRegionCode() {
        return regionCode;
    }

    /**
     * Clears region, protocol version and context but keeps consoleId, clientKey and clientId.
     * Requests sent afterwards carry protocol version "0" until initialize2 runs again.
     */
    public final synchronized void reset() {
        regionCode = null;
        protocolVersion = 0;
        appContext = null;

        // Dropping the pending entries means responses still in flight are logged and discarded by
        // ServiceResponseReceiver.
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }

        pendingTasks.clear();
        NetworkMonitor.INSTANCE.unregister();
    }
}
