/*
 * Static helpers used when PSM content is started and run. Title IDs of the running and next
 * content live in one SharedPreferences file, opened once and cached in a static field, which
 * saveRunningContentInfo, saveNextTitleId and loadRunningContentInfo all share. The two fetch
 * methods build a URL and hand it to HttpLoader with a ResultProcessor that converts the raw bytes
 * before the FetchCallback sees them. The remaining methods are independent checks and builders
 * for intents and broadcasts.
 */
package com.ralverio.psstore.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.start.StartPsmContentActivity;
import com.draratro.snei.np.android.game.util.PsmUrlBuilder;

import java.util.List;

import unnamed.CountryQuery;
import unnamed.ContentCenter;
import unnamed.NpConfig;

public class PsmRuntimeUtil {
    private static final String TAG = PsmRuntimeUtil.class.getSimpleName();
    /**
     * Set by getPreferences on first use and reused afterwards, whatever context later callers
     * pass.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Returns -2146955186 for a null context or empty title ID, and the init result when
     * ContentCenter.init fails with another code. Otherwise it returns the content state for the
     * title.
     */
    public static int checkDrmStatus(Context context, String pStrTitleId)
    {
        final int INVALID_PARAMETER = -2146955186;
        final int LIB_IS_INVALID = -2138110964;
        int retStatus = INVALID_PARAMETER;

        if (context != null && !TextUtils.isEmpty(pStrTitleId)) {

            ContentCenter drmContentCenter = new ContentCenter();
            int ret = drmContentCenter.init(context);
            switch (ret) {
                case 0 :
                // LIB_IS_INVALID is handled like success, so the state check still runs after it.
                case LIB_IS_INVALID :
                    // both results let the content state check go on
                    Logger.markStep();
                    break;

                default :
                    Logger.markStep();
                    retStatus = ret;
                    // shutdownAll runs both on this early return and after the state check,
                    // whenever init was attempted.
                    drmContentCenter.shutdownAll();
                    return retStatus;
            }

            ret = drmContentCenter.getContentState(pStrTitleId);
            Logger.markStep();
            retStatus = ret;

            drmContentCenter.shutdownAll();
        } else {
            Logger.markStep();
        }

        return retStatus;
    }

    /**
     * Empty, null or non-numeric parts count as 0, so "1.a" compares like "1.0".
     */
    private static int parseIntOrZero(String value) {
        int ret = 0 ;
        if (!TextUtils.isEmpty(value)) {
            try {
                ret = Integer.parseInt(value);
            } catch (NumberFormatException e) { /* ignore */ }
        }

        return ret ;
    }

    /**
     * Compares dot-separated versions part by part as integers, returning -1, 0 or 1; "1.10"
     * against "1.9" gives 1 because 10 > 9, and "1.2" against "1.2.0" gives 0. A null argument
     * throws NullPointerException from split.
     */
    public static int compareVersions(String version1, String version2) {
        Logger.markStep();

        int ret = 0 ;
        String[] sep1 = version1.split("\\.") ;
        String[] sep2 = version2.split("\\.") ;
        // n is the longer length, and missing parts of the shorter version count as 0, so "1"
        // against "1.0.1" reaches the third part and gives -1.
        for (int i = 0, n = sep1.length < sep2.length ? sep2.length : sep1.length,
                 n1, n2; i < n; i++) {
            n1 = sep1.length > i ? parseIntOrZero(sep1[i]) : 0 ;
            n2 = sep2.length > i ? parseIntOrZero(sep2[i]) : 0 ;
            if (n1 == n2) {
                ret = 0 ;
            }
            else if (n1 < n2) {
                ret = -1 ;
            }
            else {
                ret = 1 ;
            }
            if (ret != 0) {
                break ;
            }
        }

        return ret ;
    }

    /**
     * A null info clears every key in the preferences file, not only the two IDs; commit writes
     * synchronously.
     */
    public static void saveRunningContentInfo(Context context, PsmRunningContentInfo runningContentInfo) {
        SharedPreferences.Editor editor = getPreferences(context).edit();

        if (null == runningContentInfo) {
            Logger.markStep();
            editor.clear();
        } else {
            runningContentInfo.toString();
            Logger.markStep();
            editor.putString("title_id", runningContentInfo.getTitleId());
            editor.putString("next_title_id", runningContentInfo.getNextTitleId());
        }

        editor.commit();
    }

    private static SharedPreferences getPreferences(final Context context) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("RunningContentInfo", Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    public static PsmRunningContentInfo loadRunningContentInfo(Context context) {
        // Absent keys come back as null, so a cleared store still yields a non-null info whose IDs
        // are null.
        SharedPreferences sharedPreferences = getPreferences(context);
        String titleId = sharedPreferences.getString("title_id", null);
        String nextTitleId = sharedPreferences.getString("next_title_id", null);

        return new PsmRunningContentInfo(titleId, nextTitleId);
    }

    /**
     * Explicit intent for StartPsmContentActivity carrying the title ID under the extra "titleId".
     */
    public static Intent createContentIntent(Context context, String titleId) {
        Intent ret = new Intent(context, StartPsmContentActivity.class);
        ret.putExtra("titleId", titleId);

        return ret;
    }

    public static void fetchContentLicense(String contentId, String akUrl, FetchCallback callback ) {
        String url = PsmUrlBuilder.buildPackageUrl(contentId, akUrl);
        ResultProcessor processor = new DrmInstallCallback();
        // DrmInstallCallback converts the downloaded package before the callback runs, so the
        // callback receives a ResignInfo or a mapped error code.
        HttpLoader.fetchAsync(url, new ByteRange(), processor, callback);
    }

    public static boolean isPsmProcessRunning(Context context) {
        // The expected name is the package name followed by the ContentProcessName string, for
        // example "a.b" and ":c" give "a.b:c"; it must match a running process name exactly.
        String processName = context.getApplicationContext().getPackageName() + context.getString(R.string.ContentProcessName);

        Logger.markStep() ;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE) ;
        List<ActivityManager.RunningAppProcessInfo> appList = manager.getRunningAppProcesses() ;
        // getRunningAppProcesses may return null, which counts as not running.
        if (null == appList) {
            return false ;
        }

        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appList) {
            if (processName.equals(runningAppProcessInfo.processName)) {
                Logger.markStep() ;
                return true ;
            }
        }

        // Not exist the process yet
        return false ;
    }

    public static void fetchUpdateInfo(String pTitleId, String akUrl,
            FetchCallback callback) {

        ResultProcessor processor = new ContentUpdateCallback();
        String platformName = NpConfig.getPlatformName();
        String url = String.format("https://psm.sec.%s.cdn.content-mirror.example/psm/%s/%s/updateinfo.xml",
                platformName,
                platformName,
                PsmUrlBuilder.buildStoragePathForFile(pTitleId, akUrl));
        // The formatted URL passes through ServerUrls.resolve and then CountryQuery.appendParams
        // before being fetched with no byte range.
        url = ServerUrls.resolve(url);
        url = CountryQuery.appendParams(url);
        HttpLoader.fetchAsync(url, null, processor,callback);
    }

    /**
     * Only next_title_id is written; title_id keeps whatever was saved before.
     */
    public static void saveNextTitleId(Context context, String nextTitleId) {
        SharedPreferences.Editor editor = getPreferences(context).edit();

        Logger.markStep();

        editor.putString("next_title_id", nextTitleId);
        editor.commit();
    }

    public static void sendFinishBroadcast(Context context) {
        // Sent as an implicit broadcast with this action and no extras.
        Intent intent = new Intent("com.ralverio.psstore.intent.action.FINISH_PSM_RUNTIME");
        context.sendBroadcast(intent);
    }
}
