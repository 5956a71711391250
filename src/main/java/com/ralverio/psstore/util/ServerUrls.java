package com.ralverio.psstore.util;

import android.content.SharedPreferences;

public final class ServerUrls {
    private static SharedPreferences prefs = null;

    /**
     * Always false.
     */
    public static boolean isDebugBuild() {
        return false;
    }

    // Returns the url to the version info file for the latest version of the store.
    public static String getVersionInfoUrl() {
        // Each url passes through resolve, so the system property override applies to all of them.
        return resolve("http://downloads.example/pss/store/update/versionInfo.dat");
    }

    public static String getCdnBaseUrl() {
        return resolve("http://downloads.example/pss/cGxheXN0YXRpb25z/");
    }

    public static String getDeviceListUrl() {
        return resolve("http://downloads.example/pss/store/manifest/deviceList2.dat");
    }

    public static String getComingSoonDevListUrl() {
        return resolve("http://downloads.example/psm/store/manifest/comingSoonDevList.dat");
    }

    public static String getComingSoonUrl() {
        return resolve("http://downloads.example/psm/store/manifest/comingSoon.dat");
    }

    public static String getAdditionalCertifiedDevListUrl() {
        return resolve("http://downloads.example/psm/store/manifest/addtionalCertifiedDevList.dat");
    }

    /**
     * These three always return null, so callers must handle null.
     */
    public static String getDevServerUrl() {
        return null;
    }
    public static String getStagingServerUrl() {
        return null;
    }
    public static String getBetaServerUrl() {
        return null;
    }

    /**
     * Points a url the code builds at the host named by the system properties psstore.host and
     * psstore.port (the stand-ins on this machine), keeping its own host as the first path segment;
     * without them the url is returned as it is.
     */
    public static String resolve(String url) {
        String host = System.getProperty("psstore.host");
        // Without the property, or with a null url, the url passes through unchanged.
        if (host == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://", "http://" + host + ":" + System.getProperty("psstore.port", "8080") + "/");
    }

    public static int getBuildFlags() {
        return 0;
    }
}
