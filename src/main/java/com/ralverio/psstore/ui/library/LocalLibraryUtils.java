/*
 * Static helpers for the on-device PSM library. Each title lives under the external files
 * directory at psm/<titleId>, and its Application/app.info is read by PsmMetaDataParser, either
 * into a ContentValues row or into a feature list, using the locale from resolveRegion. Shortcut
 * helpers wrap the same START_CONTENT intent for launcher install and uninstall, and other helpers
 * delete a title's directory, list the psm directory or start a background check-and-load thread.
 */
package com.ralverio.psstore.ui.library;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;

import com.ralverio.psm.util.PsmMetaDataParser;
import com.ralverio.psstore.ui.library.db.AbsDBService.OnLoadFinished;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SignInPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public class LocalLibraryUtils {
    public static final String TAG = LocalLibraryUtils.class.getSimpleName();

    @TargetApi(11)
    public static int getLauncherIconSize(Context aContext, Display display) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                ActivityManager activityManager =
                        (ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE);
                return activityManager.getLauncherLargeIconSize();
            } catch (Exception e) {
                // fall back to the size computed below
            }
        }

        int value = aContext.getResources().getConfiguration().screenLayout;
        value = value & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isLargeDevice = value == Configuration.SCREENLAYOUT_SIZE_LARGE
                || value == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        // The fallback is app_icon_size, replaced only on large or xlarge screens by a fixed size
        // per density: a large screen at DENSITY_HIGH gives 96, while a density not listed keeps
        // app_icon_size.
        int width = aContext.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        if (isLargeDevice) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            switch (dm.densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    width = 48;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    width = 72;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    width = 96;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    width = 144;
                    break;
                default:
                    break;
            }
        }
        return width;
    }

    /**
     * Returns the parser's error code unchanged and leaves aResult untouched on failure; on
     * success clears aResult, fills it with the feature list (left empty if the parser returns
     * null) and returns 0.
     */
    public static int loadFeatures(Context aContext, String titleId, Collection aResult) {
        String appPath = getAppInfoPath(aContext, titleId);
        LocaleInfo regionInfo = resolveRegion(aContext);
        PsmMetaDataParser parser = new PsmMetaDataParser();
        int retVal = parser.parseMetaData(appPath, regionInfo.getLanguage(), regionInfo.getCountry());
        if (retVal != 0) {
            Logger.markStep();
            return retVal;
        }

        aResult.clear();
        ArrayList features = parser.getFeatureList();
        if (features != null) {
            aResult.addAll(features);
        }
        Logger.markStep();
        return 0;
    }

    /**
     * Throws IOException when the path does not exist or the parser returns non-zero, in which
     * case the code is appended in hex, so rc 0x1f gives "PsmMetaDataParser:error:1f".
     */
    public static ContentValues buildContentValues(String aPath, String language, String country)
            throws IOException {
        File testPath = new File(aPath);
        if (testPath.exists() == false) {
            throw new IOException(aPath + " is not exists");
        }
        ContentValues values = new ContentValues();
        PsmMetaDataParser parser = new PsmMetaDataParser();
        values.put("l_code", language);
        values.put("r_code", country);

        // Takes the title id from the grandparent directory: for .../psm/ABC/Application/app.info
        // it is "ABC", the layout getAppInfoPath builds.
        String titleId = new File(aPath).getParentFile().getParentFile().getName();
        int rc = parser.parseMetaData(aPath, language, country);
        if (rc != 0) {
            throw new IOException(String.format("%s%x", "PsmMetaDataParser:error:", rc));
        }

        values.put("enable", 1);
        values.put("title_id", titleId);
        values.put("app_name", parser.getAppName());
        values.put("app_s_name", parser.getAppShortName());
        values.put("app_ver", parser.getAppVersion());
        values.put("copyright", parser.getCopyright());
        values.put("dev_name", parser.getDeveloperName());
        ArrayList genreList = parser.getGenreList();
        // Joins genres with tabs, so ["A","B","C"] becomes "A\tB\tC"; a null or empty list stores
        // "".
        StringBuilder genreBuilder = new StringBuilder();
        if (genreList != null && genreList.size() != 0) {
            genreBuilder.append((String) genreList.get(0));
            for (int i = 1; i < genreList.size(); i++) {
                genreBuilder.append("\t" + (String) genreList.get(i));
            }
        }
        values.put("genre", genreBuilder.toString());
        values.put("p_lock", parser.getParentalLockLevel());
        values.put("l_code", language);
        values.put("r_code", country);
        values.put("run_ver", parser.getRuntimeVersion());
        values.put("web", parser.getWebSite());
        return values;
    }

    /**
     * Uses the same name field and start intent as createInstallShortcut, so the launcher can
     * match the shortcut it installed.
     */
    public static Intent createUninstallShortcut(ContentValues values) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                values.getAsString("MetaDataTable.app_s_name"));
        Intent intent = createStartIntent(values);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        return shortcut;
    }

    public static Intent createInstallShortcut(ContentValues values, Bitmap icon) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // "duplicate" false asks the launcher not to add a second shortcut with the same name.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, values.getAsString("MetaDataTable.app_s_name"));
        Intent intent = createStartIntent(values);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        return shortcut;
    }

    /**
     * A null subDir yields the psm directory with a trailing slash; "ABC" yields <files>/psm/ABC.
     */
    public static final String getPsmDirectory(Context context, String subDir) {
        return String.format("%s/%s/%s", context.getExternalFilesDir(null), "psm", (subDir == null ? "" : subDir));
    }

    public static void loadInBackground(Context aContext, String titleId,
            LibraryServiceClient stub, OnLoadFinished callback) {
        Thread t = new Thread(new CheckAndLoadRunnable(aContext, titleId, callback, stub));
        t.start();
    }

    /**
     * Depth-first: children are removed before their directory. Throws on a null or missing target
     * or on the first failed delete, which can leave part of the tree behind.
     */
    private static void deleteRecursively(File target) throws IOException {
        if (target == null) {
            throw new IOException("file is null");
        }
        if (target.exists() == false) {
            throw new IOException(target.getPath() + " is not exists");
        }

        if (target.isDirectory() == false) {
            if (target.delete() == false) {
                throw new IOException(target.getPath() + " delete fail");
            }
        } else {
            File[] childFiles = target.listFiles();
            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
            if (target.delete() == false) {
                throw new IOException(target.getPath() + " delete fail");
            }
        }
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as not mounted.
     */
    public static final boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null when the psm directory does not exist, otherwise the result of listFiles.
     */
    public static final File[] listPsmFiles(Context aContext) {
        File dir = new File(getPsmDirectory(aContext, null));
        return dir.exists() ? dir.listFiles() : null;
    }

    private static Intent createStartIntent(ContentValues values) {
        // The title id is sent both as the "titleId" extra and in the psgmpsm:play data URI.
        Intent intent = new Intent("com.ralverio.psm.intent.action.START_CONTENT");
        String titleId = values.getAsString("LibraryTable.title_id");
        intent.putExtra("titleId", titleId);
        Uri data = Uri.parse("psgmpsm:play?titleId=" + titleId);
        intent.setData(data);
        return intent;
    }

    /**
     * Falls back in order: the manager's current region, the last locale saved at sign-in, then
     * the manager's own region.
     */
    public static LocaleInfo resolveRegion(Context context) {
        LocaleManager mgr = LocaleManager.getInstance();
        LocaleInfo regionInfo = mgr.getCurrentRegion();
        if (regionInfo == null) {
            regionInfo = SignInPreferences.getLastLocale(context);
            if (regionInfo == null) {
                regionInfo = mgr.getRegion();
            }
        }
        return regionInfo;
    }

    public static final String getAppInfoPath(Context context, String titleId) {
        return getPsmDirectory(context, titleId) + "/Application/app.info";
    }

    /**
     * Returns true when the directory was already absent or was deleted, and false on any
     * IOException, after which part of the directory may remain.
     */
    public static boolean removePsmDirectory(Context context, String titleId) {
        final File target = new File(getPsmDirectory(context, titleId));
        if (target.exists() == false) {
            Logger.markStep();
        } else {
            try {
                deleteRecursively(target);
            } catch (IOException e) {
                Logger.markStep();
                return false;
            }
        }
        return true;
    }

}
