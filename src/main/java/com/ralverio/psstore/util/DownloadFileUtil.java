package com.ralverio.psstore.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.widget.Toast;

import com.ralverio.drmInstPsmJni.DrmInstPsm;
import com.ralverio.drmInstPsmJni.PsmPackage;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.download.DownloadItem;
import com.ralverio.psstore.ui.download.GameDownloadInfo2;
import com.ralverio.psstore.ui.library.LocalLibraryUtils;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;
import com.ralverio.psstore.ui.main.StartPsmMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;

import unnamed.ContentStorage;

/**
 * Files and settings of content downloads. A title's package is downloaded to
 * "<download dir>/<titleId>.part", renamed to "<titleId>.pkg" once complete, and installed into
 * the title's psm directory; the store icon waits beside it as "<titleId>.png".
 */
public final class DownloadFileUtil {

    private static final String TAG = DownloadFileUtil.class.getSimpleName();

    /** Sorts library rows by request date, oldest first. */
    public static final Comparator comparator = new RequestDateComparator();

    /**
     * Holds an index into MOBILE_DOWNLOAD_LIMITS, which are 20 MB and 10 MB.
     */
    private static final String KEY_MOBILE_DOWNLOAD_MAX_SIZE = "mobile_download_max_size";

    /** Size limits for downloads over a mobile network, by setting: 0 default, 1 small. */
    private static final long[] MOBILE_DOWNLOAD_LIMITS = { 20971520L, 10485760L };

    /** Free space below which the low storage warning is shown. */
    private static final long LOW_STORAGE_BYTES = 20971520L;

    /**
     * 64 KiB is read per installer write, and progress is reported once per block.
     */
    private static final int BUFFER_SIZE = 65536;

    private DownloadFileUtil() {
    }

    private static File getDownloadDir(Context context) {
        // getExternalFilesDir gives null when external storage is unavailable; that null is passed
        // on to callers.
        File base = context.getExternalFilesDir(null);
        return base == null ? null : new File(base, "download");
    }

    private static File getDownloadFile(Context context, String titleId, String suffix) {
        File dir = getDownloadDir(context);
        return dir == null ? null : new File(dir, titleId + suffix);
    }

    private static void deleteFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            Logger.logWarning(TAG, file.getPath() + " delete fail");
        }
    }

    /**
     * Loads the enabled library rows (merged over the three tables) and hands them to the callback
     * on the main thread.
     */
    public static void loadLibrary(Context context, ListResultCallback callback) {
        LibraryServiceClient client = new LibraryServiceClient(context, new Handler(Looper.getMainLooper()));
        client.enqueue(0, new LibraryLoadAction(new LoadFinishedForwarder(callback)));
    }

    /**
     * Builds a queue item from a merged library row; null when the row has no download entry.
     */
    public static DownloadItem toDownloadItem(ContentValues record) {
        // Keys are table-qualified column names of the merged row. Without a title, state or row
        // id there is no download entry.
        String titleId = record.getAsString("LibraryTable.title_id");
        Long stat = record.getAsLong("DownloadTable.stat");
        Long id = record.getAsLong("DownloadTable._id");
        if (titleId == null || stat == null || id == null) {
            return null;
        }
        Long dlmId = record.getAsLong("DownloadTable.dlm_id");
        Long size = record.getAsLong("DownloadTable.size");
        Long needWifi = record.getAsLong("DownloadTable.need_wifi");
        // A missing dlm_id becomes -1, a missing size 0 and a missing need_wifi 0.
        return new DownloadItem(stat.intValue(),
                record.getAsString("MetaDataTable.app_name"),
                titleId,
                record.getAsString("LibraryTable.content_id"),
                record.getAsString("MetaDataTable.app_ver"),
                dlmId == null ? -1L : dlmId.longValue(),
                size == null ? 0L : size.longValue(),
                id.intValue(),
                needWifi == null ? 0 : needWifi.intValue());
    }

    /**
     * Registers the requested download in the library database.
     */
    public static void requestInstall(Context context, GameDownloadInfo2 info) {
        String titleId = stripPartSuffix(info.getContentId());
        long size = info.getFileSize();
        // 2 when the size is under the mobile limit, else 1. E.g. 15 MB gives 2 with the default
        // 20 MB limit and 1 with the small 10 MB one.
        int needWifi = isSizeUnderLimit(context, size) ? 2 : 1;
        LibraryDBService.doOnRequestInstall(context, titleId, info.getProductName(), info.getTitle(), null,
                size, info.getVersion(), null, needWifi);
    }

    /**
     * Drops a trailing part suffix such as "_00" from a store id, giving the title id.
     */
    public static String stripPartSuffix(String id) {
        // Only two digits after a final underscore are cut: "ABC_00" gives "ABC", while "ABC_0"
        // and "ABC_000" stay as they are.
        if (id != null && id.matches("^.*_[0-9]{2}$")) {
            return id.substring(0, id.length() - 3);
        }
        return id;
    }

    /**
     * The store key of a title: its id with the part suffix.
     */
    public static String getContentKey(String titleId) {
        // "ABC" gives "ABC_00", which stripPartSuffix turns back into "ABC".
        return titleId + "_00";
    }

    public static boolean isStorageReady(Context context) {
        if (!ContentStorage.isExternalStorageMounted()) {
            return false;
        }
        File dir = getDownloadDir(context);
        // mkdirs creates the directory on first use; false when it can't.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Where DownloadManager writes the package; null when the download directory can't be made.
     */
    public static Uri getDestinationUri(Context context, String titleId) {
        if (!isStorageReady(context)) {
            return null;
        }
        File part = getDownloadFile(context, titleId, ".part");
        // Removes any earlier partial file at the destination first.
        deleteFile(part);
        return Uri.fromFile(part);
    }

    /**
     * Moves the finished download to its package name.
     */
    public static boolean commitDownload(Context context, String titleId) {
        File part = getDownloadFile(context, titleId, ".part");
        File pkg = getDownloadFile(context, titleId, ".pkg");
        if (part == null || !part.exists()) {
            return false;
        }
        // File.renameTo may fail when the target exists, so an older package is removed first.
        deleteFile(pkg);
        return part.renameTo(pkg);
    }

    public static boolean isContentInstalled(Context context, String titleId) {
        return new File(LocalLibraryUtils.getAppInfoPath(context, titleId)).exists();
    }

    /**
     * Removes the installed files of a title and its download files.
     */
    public static void removeAppFiles(Context context, String titleId) {
        LocalLibraryUtils.removePsmDirectory(context, titleId);
        deleteDownloadFiles(context, titleId, 0L);
    }

    /**
     * Removes the partial or finished package of a title, keeping what is installed.
     */
    public static void cleanupDownload(Context context, String titleId) {
        deleteFile(getDownloadFile(context, titleId, ".part"));
        deleteFile(getDownloadFile(context, titleId, ".pkg"));
    }

    /**
     * Removes every download file of a title: package and icon.
     */
    public static void deleteDownloadFiles(Context context, String titleId, long size) {
        cleanupDownload(context, titleId);
        deleteFile(getDownloadFile(context, titleId, ".png"));
    }

    /**
     * Empties the download directory.
     */
    public static void clearDownloadDir(Context context) {
        File dir = getDownloadDir(context);
        // Subdirectories are left in place.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    deleteFile(file);
                }
            }
        }
    }

    /**
     * Path of the icon saved for a title while it downloads.
     */
    public static String getDownloadDirPath(Context context, String titleId) {
        File icon = getDownloadFile(context, titleId, ".png");
        return icon == null ? null : icon.getPath();
    }

    /**
     * Keeps the store icon so the library can show it until the content is installed.
     */
    public static void saveIconBitmap(Context context, GameDownloadInfo2 info) {
        Bitmap icon = info.getIcon();
        if (icon == null || !isStorageReady(context)) {
            return;
        }
        File file = getDownloadFile(context, stripPartSuffix(info.getContentId()), ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.logWarning(TAG, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.logWarning(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Opens the library page of the main screen.
     */
    public static Intent createMainActivityIntent(Context context) {
        Intent intent = new Intent(context, StartPsmMainActivity.class);
        intent.putExtra("VIEW_PAGE_ID", 0);
        // NEW_TASK lets a non-activity context, such as a service, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Removes the installer's work directory left by an interrupted install.
     */
    public static void clearSceSys(Context context) {
        // File.delete removes only an empty directory, so the files inside go first.
        File dir = new File(LocalLibraryUtils.getPsmDirectory(context, "sce_sys"));
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
        deleteFile(dir);
    }

    /**
     * Sizes of a downloaded package, from its download row; null when the package or row is
     * missing.
     */
    public static PsmPackage readContentInfo(Context context, String titleId) {
        File pkg = getDownloadFile(context, titleId, ".pkg");
        if (pkg == null || !pkg.exists()) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"),
                new String[] { "size" }, "title_id=?", new String[] { titleId }, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Both sizes of the PsmPackage are the row's size.
            long size = cursor.getLong(0);
            return new PsmPackage(size, size);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isDownloadComplete(Context context, String titleId, long packageFileSize) {
        File pkg = getDownloadFile(context, titleId, ".pkg");
        // Complete only on an exact length match; a shorter or longer file counts as not done.
        return pkg != null && pkg.exists() && pkg.length() == packageFileSize;
    }

    /**
     * Feeds the package through the installer into the title's directory. Returns 0, a negative
     * installer code, or -1 on a read error or cancel. The package is removed after success.
     */
    public static int installContent(Context context, String titleId, PsmPackage pkg, ProgressListener listener) {
        File file = getDownloadFile(context, titleId, ".pkg");
        DrmInstPsm installer = new DrmInstPsm();
        // A negative result from open is the installer's error code and is returned as is.
        int pkgId = installer.open(LocalLibraryUtils.getPsmDirectory(context, titleId));
        if (pkgId < 0) {
            return pkgId;
        }
        int ret = 0;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            long pos = 0;
            int n;
            // Each block is written at its file offset, and pos advances by the bytes read, e.g.
            // 65536 per full block.
            while ((n = in.read(buffer)) > 0) {
                ret = installer.writeAt(pkgId, buffer, n, pos);
                if (ret < 0) {
                    break;
                }
                pos += n;
                listener.setProgress(pos);
                // A cancel takes effect at the next block boundary.
                if (listener.isCancelled()) {
                    ret = -1;
                    break;
                }
            }
        } catch (IOException e) {
            Logger.logWarning(TAG, e.getMessage());
            ret = -1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logWarning(TAG, e.getMessage());
                }
            }
        }
        // After a successful open the installer is always closed. A close error replaces success
        // but never an earlier error.
        int closeRet = installer.close(pkgId);
        if (ret >= 0 && closeRet < 0) {
            ret = closeRet;
        }
        // Non-negative installer results count as success and are returned as 0.
        if (ret >= 0) {
            deleteFile(file);
            ret = 0;
        }
        return ret;
    }

    /**
     * Compares versions one dot-separated part at a time, numerically where both parts are
     * numbers, so "1.02" equals "1.2".
     */
    public static boolean isSameVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            return false;
        }
        // split drops trailing empty parts, so "1.2." equals "1.2".
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        // A different number of parts means different versions, so "1.2" is not "1.2.0".
        if (parts1.length != parts2.length) {
            return false;
        }
        for (int i = 0; i < parts1.length; i++) {
            try {
                if (Integer.parseInt(parts1[i]) != Integer.parseInt(parts2[i])) {
                    return false;
                }
            } catch (NumberFormatException e) {
                // A part that is not a number, or is too large for int, must match as text.
                if (!parts1[i].equals(parts2[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The mobile download size setting: 0 default, 1 small.
     */
    public static int getMobileDownloadMaxSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_MOBILE_DOWNLOAD_MAX_SIZE, 0);
    }

    public static void setMobileDownloadMaxSize(Context context, int setting) {
        // commit writes synchronously, so the setting is stored before this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY_MOBILE_DOWNLOAD_MAX_SIZE, setting).commit();
    }

    private static long getLimit(long setting) {
        // A setting outside the table falls back to the default limit, e.g. 5 gives 20 MB.
        return (setting >= 0 && setting < MOBILE_DOWNLOAD_LIMITS.length)
                ? MOBILE_DOWNLOAD_LIMITS[(int) setting] : MOBILE_DOWNLOAD_LIMITS[0];
    }

    /**
     * Whether a download of this size may go over a mobile network.
     */
    public static boolean isSizeUnderLimit(Context context, long size) {
        // Strictly below: a package of exactly 20971520 bytes is over the default limit.
        return size < getLimit(getMobileDownloadMaxSize(context));
    }

    /**
     * The limit of a mobile download size setting, as text such as "20 MB".
     */
    public static String getSizeLabel(long setting) {
        // Whole megabytes of 1048576 bytes, e.g. setting 1 gives "10 MB".
        return (getLimit(setting) / 1048576L) + " MB";
    }

    /**
     * Tells the user when the external storage runs low.
     */
    public static void warnLowStorage(Activity activity) {
        if (activity == null || !ContentStorage.isExternalStorageMounted()) {
            return;
        }
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        StatFs stat = new StatFs(dir.getPath());
        long free = stat.getAvailableBytes();
        // Warns below 20 MB free, showing the free size after the message.
        if (free < LOW_STORAGE_BYTES) {
            Toast.makeText(activity, activity.getString(R.string.msg_error_storage_full) + " ("
                    + Formatter.formatFileSize(activity, free) + ")", Toast.LENGTH_LONG).show();
        }
    }
}
