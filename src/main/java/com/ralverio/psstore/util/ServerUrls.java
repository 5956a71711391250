package com.ralverio.psstore.util;

import android.content.SharedPreferences;

public final class ServerUrls {
    private static SharedPreferences prefs = null;

    public static boolean isDebugBuild() {
        return false;
    }

    // Returns the url to the version info file for the latest version of the store.
    public static String getVersionInfoUrl() {
        return "http://downloads.example/pss/store/update/versionInfo.dat";
    }

    public static String getCdnBaseUrl() {
        return "http://downloads.example/pss/cGxheXN0YXRpb25z/";
    }

    public static String getDeviceListUrl() {
        return "http://downloads.example/pss/store/manifest/deviceList2.dat";
    }

    public static String getComingSoonDevListUrl() {
        return "http://downloads.example/psm/store/manifest/comingSoonDevList.dat";
    }

    public static String getComingSoonUrl() {
        return "http://downloads.example/psm/store/manifest/comingSoon.dat";
    }

    public static String getAdditionalCertifiedDevListUrl() {
        return "http://downloads.example/psm/store/manifest/addtionalCertifiedDevList.dat";
    }

    public static String getDevServerUrl() {
        return null;
    }
    public static String getStagingServerUrl() {
        return null;
    }
    public static String getBetaServerUrl() {
        return null;
    }

    public static int getBuildFlags() {
        return 0;
    }
}
