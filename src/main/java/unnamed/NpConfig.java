/*
 * Holds process-wide settings in static fields: the console id, the user agent, a debug flag, and
 * host and port lookups that a system property can override. The console id is stored once, either
 * explicitly through setConsoleId or lazily by getDeviceId, and both paths hold the class lock.
 * Several flags are fixed at false, and a few helpers return their argument unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class NpConfig {
    private static SharedPreferences prefs = null;
    private static String consoleId = null;
    private static String userAgent = null;
    private static String region = null;
    private static int port = 443;
    private static boolean debugMode = false;

    public static boolean isSimulator() {
        return false;
    }

    public static boolean isOfflineMode() {
        return false;
    }

    public static boolean isStaging() {
        return false;
    }

    /**
     * Returns 0 on success or one of two negative codes: one when an id is already stored, and
     * another when the given id is empty. An id that is already stored is never replaced.
     */
    public static synchronized int setConsoleId(String id) {
        String dummyId;
        int result = 0;
        synchronized (NpConfig.class) {
            if (!TextUtils.isEmpty(consoleId)) {
                // Checked first, so a second call fails even when the new id is valid.
                result = -2146959277;
            } else if (TextUtils.isEmpty(id)) {
                result = -2146959311;
            } else {
                // A dummy console id from the preferences takes precedence.
                if (prefs != null && prefs.getBoolean("use_dummy_console_id", false)) {
                    // If the flag is set but the stored dummy id is empty, the code falls through
                    // and stores the given id.
                    dummyId = prefs.getString("console_id", null);
                    if (!TextUtils.isEmpty(dummyId)) {
                        consoleId = dummyId;
                        // This early return still reports success, since result is 0 at this
                        // point.
                        return result;
                    }
                }
                consoleId = id;
            }
        }
        return result;
    }

    public static void reset() {
    }

    public static void initPackageInfo(Context context) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                // 128 is PackageManager.GET_META_DATA, but only packageName and versionCode are
                // read, giving for example "com.example.app/42".
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 128);
                // If the lookup fails, userAgent keeps its earlier value, which is null at first.
                // HttpClientFactory copies the value at construction, so factories built before
                // this call keep the old one.
                userAgent = packageInfo.packageName + "/" + packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    public static boolean booleanIdentity(boolean value) {
        return value;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The system property psstore.host, when set, replaces every host the app builds (for local
     * stand-in servers); requests to it go over plain http on the port in psstore.port (default 8080).
     */
    public static String getHost() {
        String override = System.getProperty("psstore.host");
        // An empty psstore.host counts as unset.
        return (override != null && override.length() > 0) ? override : "native.sonyentertainmentnetwork.com";
    }

    public static synchronized String getDeviceId(Context context) {
        String id;
        synchronized (NpConfig.class) {
            if (TextUtils.isEmpty(consoleId)) {
                // The id is filled the first time it is found empty. After that, setConsoleId
                // refuses any new id.
                consoleId = DeviceIdentifiers.getMarlinDeviceId(context);
            }
            id = consoleId;
        }
        return id;
    }

    public static String stringIdentity(String value) {
        return value;
    }

    public static int getPort() {
        String override = System.getProperty("psstore.host");
        // getHost and getPort read the same psstore.host property, so they switch together. A
        // psstore.port value that cannot be parsed also falls back to 8080.
        return (override != null && override.length() > 0) ? Integer.getInteger("psstore.port", 8080).intValue() : port;
    }

    public static String echo(String value) {
        return value;
    }

    public static String getPlatformName() {
        return "np";
    }

    public static String echoValue(String value) {
        return value;
    }

    public static boolean isTestMode() {
        return false;
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
