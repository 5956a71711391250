package com.ralverio.psstore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;

import unnamed.AccountUtil;

/**
 * Checks the stored versions of the app's preference files, databases and
 * cache directory against the current ones, deletes the stale objects and
 * records the current versions.
 *
 * <p>Current versions set in {@link #migrate}:
 *
 * <ul>
 *   <li>{@code key_psstore}, {@code key_install}, {@code key_downloader} at
 *       version {@code 1},</li>
 *   <li>{@code key_guestinfo} at version {@code 1}, {@code key_signinfo} at
 *       version {@code 2}.</li>
 *   <li>{@code key_startcontent}, {@code key_xmlcache}, {@code key_nsxevent}
 *       at version {@code 1}.</li>
 *   <li>{@code key_cache} at version {@code 2}.</li>
 * </ul>
 */
public class CacheMigrator {

    private static final String LOG_TAG =
            CacheMigrator.class.getSimpleName();

    /**
     * Run the version check, the deletion of stale objects and the
     * version update.
     *
     * @param context used for SharedPreferences, package metadata, and
     *                cache-file deletion.
     */
    public static void migrate(final Context context) {

        // Registry of managed cache objects
        // (kind: 0 shared preferences, 1 database, 2 cache directory).
        ArrayList<CacheEntry> objects = new ArrayList<CacheEntry>();
        // Entries are processed in list order, and every later pass iterates the same list, so
        // each key appears once and its version is written back even when nothing was deleted.
        objects.add(new CacheEntry(0, 1,
                "com.ralverio.psstore_preferences.xml", "key_psstore"));
        objects.add(new CacheEntry(0, 1,
                "installPrefs.xml", "key_install"));
        objects.add(new CacheEntry(0, 1,
                "downloaderPrefs.xml", "key_downloader"));
        objects.add(new CacheEntry(0, 1,
                "GuestInfo.xml", "key_guestinfo"));
        objects.add(new CacheEntry(0, 2,
                "SigninInfo.xml", "key_signinfo"));

        objects.add(new CacheEntry(1, 1,
                "start_content.db", "key_startcontent"));
        objects.add(new CacheEntry(1, 1,
                "xml_cache.db", "key_xmlcache"));
        objects.add(new CacheEntry(1, 1,
                "nsx_event.db", "key_nsxevent"));

        // The cache directory entry has no path; deleteStaleFiles resolves it from the data
        // directory instead, so kind 2 must never read entry.path.
        objects.add(new CacheEntry(2, 2, null, "key_cache"));

        // Stamp every entry with its previously stored version.
        if (markStaleEntries(context, objects)) {
            // Only delete when at least one entry is stale.
            deleteStaleFiles(context, objects);
        }

        // Account-specific handling for key_signinfo.
        applySigninReset(context, objects);

        // Persist current versions for next launch.
        saveVersions(context, objects);
    }

    /**
     * Persist current versions of every managed cache object so that the
     * next launch can tell what (if anything) has changed.
     *
     * @param context   used for SharedPreferences access.
     * @param instances populated cache object descriptors.
     */
    private static void saveVersions(
            final Context context,
            final ArrayList<CacheEntry> instances) {
        // Versions are stored in the same default preferences file that kind 0 may clear for
        // com.ralverio.psstore_preferences.xml, so this write must come after deletion or the
        // fresh values would be wiped.
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (CacheEntry entry: instances) {
            editor.putInt(entry.key, entry.version);
            Logger.markStep();
        }
        // A failed commit leaves the old versions on disk, so the same comparison runs again on
        // the next launch.
        if (!editor.commit()) {
            Logger.logWarning(LOG_TAG,
                    "xml format is invalid. ");
        }
    }

    /**
     * Recursive {@link File#delete()} that returns {@code true} only
     * if every nested file was successfully removed.
     *
     * @param file the file or directory to delete.
     * @return {@code true} iff this file and everything inside it
     *         are gone (or never existed).
     */
    private static boolean deleteRecursively(final File file) {
        boolean success = true;

        // A missing file counts as success, so deleting an already absent cache directory reports
        // true.
        if (file.exists()) {
            if (file.isDirectory()) {
                // listFiles returns null on an I/O error or when the path is not readable; the
                // loop is skipped and the final delete of a non-empty directory then fails.
                File[] childList = file.listFiles();
                if (childList != null) {
                    for (File child: childList) {
                        if (!deleteRecursively(child)) {
                            success = false;
                        }
                    }
                }
            }

            // Children are removed first because File.delete only removes an empty directory.
            if (!file.delete()) {
                success = false;
            }
        }

        return success;
    }

    /**
     * Stamp every entry with its previously stored version, and
     * mark entries whose stored version is greater than the
     * current one as stale.
     *
     * @param context   used for SharedPreferences access.
     * @param instances managed cache object descriptors.
     * @return {@code true} if at least one entry was marked stale.
     */
    private static boolean markStaleEntries(
            final Context context,
            final ArrayList<CacheEntry> instances) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        boolean hasChanges = false;
        for (CacheEntry entry : instances) {
            // -1 means the key was never written, such as on a first install; such entries are
            // never stale.
            final int storedVersion = preferences.getInt(entry.key, -1);
            entry.storedVersion = storedVersion;
            final int currentVersion = entry.version;

            // A stored version newer than the current one marks the
            // entry stale.
            if (storedVersion != -1 && storedVersion > currentVersion) {
                entry.changed = true;
                hasChanges = true;
            }
            Logger.markStep();
        }

        return hasChanges;
    }

    /**
     * Call {@link AccountUtil#migrateSavedUsername} when the stored
     * version of {@code key_signinfo} is {@code 1}.
     *
     * @param context   used by the helper for SharedPreferences access.
     * @param instances managed cache object descriptors.
     */
    private static void applySigninReset(
            final Context context,
            final ArrayList<CacheEntry> instances) {
        // Runs whether or not anything was stale, because it reads storedVersion set by
        // markStaleEntries; calling it before that pass would see -1 and do nothing.
        for (CacheEntry entry : instances) {
            final int storedVersion = entry.storedVersion;

            // 旧的账户信息版本为 1 时
            if (entry.key.equals("key_signinfo")
                    && storedVersion == 1) {
                AccountUtil.migrateSavedUsername(context);
                break;
            }
        }
    }

    /**
     * Delete the bodies of every stale entry.
     *
     * <p>Three branches:
     *
     * <p>kind 0 - clear the preferences then delete the XML file;
     * kind 1 - delete the database file;
     * kind 2 - delete the {@code cache/} directory recursively.
     *
     * @param context   used to resolve app paths and shared prefs.
     * @param instances managed cache object descriptors.
     */
    private static void deleteStaleFiles(
            final Context context,
            final ArrayList<CacheEntry> instances) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // The data directory is looked up once; if it cannot be resolved the whole deletion
            // pass is skipped while versions are still saved afterwards.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
            String dataDir = applicationInfo.dataDir;

            for (CacheEntry entry : instances) {
                if (!entry.changed) {
                    continue;
                }

                switch (entry.kind) {
                    case 2:
                        // Cache directory: delete recursively.
                        deleteRecursively(new File(dataDir, "cache"));
                        break;
                    case 0:
                    {
                        // Shared preferences file.
                        String path = entry.path;
                        File prefDir = new File(dataDir, "shared_prefs");
                        File dataFile = new File(prefDir, path);

                        if (dataFile.exists()) {
                            Logger.markStep();
                            SharedPreferences preferences;
                            // The default preferences file cannot be opened by file name, so it
                            // goes through PreferenceManager.
                            if (path.equals("com.ralverio.psstore"
                                    + "_preferences.xml")) {
                                preferences =
                                        PreferenceManager.
                                                getDefaultSharedPreferences(
                                                context);
                            } else {
                                // replaceAll takes a regex, so the dot matches any character; for
                                // the names listed here this only strips the trailing .xml.
                                preferences = context.getSharedPreferences(
                                        path.replaceAll(".xml", ""),
                                        Context.MODE_PRIVATE);
                            }

                            // Clearing through the editor empties the in-memory copy held by the
                            // framework; deleting only the file would let a later commit rewrite
                            // the old values.
                            if (preferences != null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.commit();
                            }
                            dataFile.delete();
                        } else {
                            Logger.markStep();
                        }
                        break;
                    }
                    case 1:
                    {
                        // Database file.
                        String path = entry.path;
                        File dbDir = new File(dataDir, "databases");
                        File dbFile = new File(dbDir, path);

                        if (dbFile.exists()) {
                            dbFile.delete();
                        } else {
                            Logger.markStep();
                        }
                        break;
                    }
                    default:
                        // Other kinds are left alone.
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Package info unavailable; nothing is deleted.
            Logger.markStep();
        }
    }
}
