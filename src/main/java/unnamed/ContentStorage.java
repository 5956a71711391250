/*
 * Static helpers for a store app's downloaded content on external storage and for the URLs used to
 * fetch it. Content files (ZPAKs) live under '<Android/data>/<package>/files/content/'. Paths are
 * kept as file: URI strings and turned into plain paths by toFilePath before any File is built.
 * The manifest methods match files on disk against the PackageManifest's ZPAK list by the last URL
 * path segment, so they can count reclaimable space, delete stale files or decide whether an
 * install is current. The URL methods resolve relative URIs against a CDN base that includes the
 * signed-in account id, and add 'country' and 'product' query parameters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ralverio.psstore.ui.store.DownloadFileItem;
import com.ralverio.psstore.util.ApkDescriptor;
import com.ralverio.psstore.util.CatalogHandler;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PackageManifest;
import com.ralverio.psstore.util.ServerUrls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;

public class ContentStorage {
    private static final String TAG = ContentStorage.class.getSimpleName();

    // Free space on external storage, counting ZPAKs no longer listed in the manifest
    // and existing files that will be replaced by the download as reclaimable.
    public static long computeFreeSpace(PackageManifest manifest, List<DownloadFileItem> list) {
        // Stays -1 when there is no external storage directory, which keeps "unknown" apart from
        // zero free bytes.
        long availableFree;
        File storage = Environment.getExternalStorageDirectory();
        if (storage == null) {
            Logger.markStep();
            availableFree = -1;
        } else {
            long totalFree = storage.getFreeSpace();
            Logger.markStep();
            // The content directory is built as a file: URI string and must go through toFilePath
            // before File can use it.
            String destinationDir = getExternalStorageRootPath() + manifest.getPackageName() + "/files/content/";
            File dir = new File(toFilePath(destinationDir));
            long reclaimable = 0;
            if (dir.exists()) {
                String[] zpaks = dir.list(new ZpakFilenameFilter((byte) 0));
                if (zpaks != null) {
                    List<ApkDescriptor> descriptors = manifest.getZpaks();
                    // A ZPAK on disk counts as reclaimable when no manifest descriptor's URL has
                    // the same last path segment. The match is exact and case-sensitive.
                    for (int i = 0; i < zpaks.length; i++) {
                        Iterator itter = descriptors.iterator();
                        boolean deleted = true;
                        while (itter.hasNext()) {
                            ApkDescriptor apkDescriptor = (ApkDescriptor) itter.next();
                            if (zpaks[i].equals(apkDescriptor.getUrl().getLastPathSegment())) {
                                deleted = false;
                                break;
                            }
                        }
                        if (deleted) {
                            File zpak = new File(dir, zpaks[i]);
                            reclaimable += zpak.length();
                            Logger.markStep();
                        }
                    }
                    Logger.markStep();
                }
            }
            // Example: 1,000 bytes free plus an unlisted 200-byte ZPAK gives 1,200. An existing
            // 50-byte file that a queued type-1 item will replace then raises the total to 1,250.
            availableFree = totalFree + reclaimable;
            Logger.markStep();
            String extStorageRootPath = toFilePath(getExternalStorageRootPath()) + manifest.getPackageName() + "/files/content/";
            for (DownloadFileItem item : list) {
                // Only non-skipped items of type 1 count, and only when a file of the same name
                // already exists, because the download overwrites those bytes.
                if (item.getType() == 1 && !item.isSkip()) {
                    File file = new File(extStorageRootPath, item.getFileInfo().getUrl().getLastPathSegment());
                    if (file.exists()) {
                        availableFree += file.length();
                        Logger.markStep();
                    }
                }
            }
            Logger.markStep();
        }
        return availableFree;
    }

    public static Uri getAndroidDataUri() {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/Android/data/"));
    }

    /**
     * Returns null for a null URI. Otherwise 'country' gets the ticket value looked up for
     * productId and 'product' gets the current account id, each only when non-null and not already
     * on the URI.
     */
    public static Uri appendStoreParams(Context context, String productId, Uri uri) {
        if (uri == null) {
            return null;
        }
        return appendCountryAndProduct(uri, getTicketValue(context, productId), getCurrentAccountId());
    }

    /**
     * An absolute URI comes back unchanged; a relative one is resolved against getManifestBaseUrl.
     */
    public static Uri resolveAbsoluteUri(Uri uri) {
        if (URI.create(uri.toString()).isAbsolute()) {
            Logger.markStep();
        } else {
            URI base = URI.create(getManifestBaseUrl().toString());
            URI root = URI.create(uri.toString());
            // relativize returns a relative URI as it is, so this equals base.resolve(root). With
            // a base ending in '/manifest/', 'img/a.png' becomes that base followed by
            // 'img/a.png'.
            URI resolved = base.resolve(base.relativize(root));
            Logger.markStep();
            uri = Uri.parse(resolved.toString());
        }
        return uri;
    }

    /**
     * Parses query (for example one built by buildQueryString) by wrapping it in an empty Uri.
     * Only its 'country' and 'product' values are copied onto base; other parameters are dropped.
     * A null or empty query leaves base unchanged.
     */
    public static Uri appendQueryParams(Uri base, String query) {
        if (base == null) {
            return null;
        }
        if (!TextUtils.isEmpty(query)) {
            Uri.Builder builder = new Uri.Builder();
            builder.encodedQuery(query);
            Uri uri = builder.build();
            base = appendCountryAndProduct(base, uri.getQueryParameter("country"), uri.getQueryParameter("product"));
        }
        return base;
    }

    /**
     * Each value is added only when it is non-null and base lacks a parameter of that name, so
     * values already on base win. The builder is created lazily, and when nothing is added the
     * same Uri instance is returned.
     */
    private static Uri appendCountryAndProduct(Uri base, String country, String productId) {
        if (base == null) {
            return null;
        }
        Uri.Builder builder = null;
        if (country != null && base.getQueryParameter("country") == null) {
            builder = base.buildUpon();
            builder.appendQueryParameter("country", country);
        }
        if (productId != null && base.getQueryParameter("product") == null) {
            if (builder == null) {
                builder = base.buildUpon();
            }
            builder.appendQueryParameter("product", productId);
        }
        if (builder != null) {
            base = builder.build();
            Logger.markStep();
        }
        return base;
    }

    /**
     * File drops the trailing slash of '/Android/data/', so it is added back here. The result is a
     * file: URI string that callers extend with '<package>/files/content/'.
     */
    public static String getExternalStorageRootPath() {
        return getAndroidDataUri().toString() + "/";
    }

    /**
     * Null when context is null or the app's external Downloads directory is unavailable;
     * otherwise a file: URI string ending in '/'.
     */
    public static String getDownloadsDirPath(Context context) {
        if (context == null) {
            return null;
        }
        File dirFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String path = null;
        if (dirFile != null) {
            path = Uri.fromFile(dirFile).toString() + "/";
        }
        return path;
    }

    /**
     * Acts only on a 'package:<name>' source. It looks up the path that saveInstallPath stored
     * under that name in 'installPrefs' and deletes the file if it exists. Nothing happens when no
     * path was stored.
     */
    public static void deleteInstalledPackageFile(Context context, String sourceDir) {
        if (context != null && sourceDir.startsWith("package:")) {
            String packageName = sourceDir.substring("package:".length());
            SharedPreferences prefs = context.getSharedPreferences("installPrefs", 0);
            String installPath = prefs.getString(packageName, null);
            if (installPath != null) {
                File file = new File(installPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Stores source as a plain path (via toFilePath) keyed by package name. commit writes to disk
     * before returning.
     */
    public static void saveInstallPath(Context context, String packageName, String source) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("installPrefs", 0);
            SharedPreferences.Editor e = pref.edit();
            e.putString(packageName, toFilePath(source));
            e.commit();
        }
    }

    // Deletes downloaded ZPAKs that the manifest does not list.
    public static void removeUnlistedZpaks(PackageManifest manifest) {
        String destinationDir = getExternalStorageRootPath() + manifest.getPackageName() + "/files/content/";
        File dir = new File(toFilePath(destinationDir));
        if (dir.exists()) {
            String[] zpaks = dir.list(new ZpakFilenameFilter((byte) 0));
            if (zpaks != null) {
                for (int i = 0; i < zpaks.length; i++) {
                    // Uses the same filter and file-name match as computeFreeSpace, so for the
                    // same manifest it deletes exactly the files that computeFreeSpace counted as
                    // reclaimable.
                    boolean unlisted = true;
                    for (ApkDescriptor apkDescriptor : (List<ApkDescriptor>) manifest.getZpaks()) {
                        if (zpaks[i].equals(apkDescriptor.getUrl().getLastPathSegment())) {
                            unlisted = false;
                        }
                    }
                    if (unlisted) {
                        File zpak = new File(toFilePath(destinationDir), zpaks[i]);
                        if (zpak.exists()) {
                            Logger.markStep();
                            zpak.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the part after the scheme, so 'file:/sdcard/a.zpak' becomes '/sdcard/a.zpak'. A null
     * input stays null.
     */
    public static String toFilePath(String uri) {
        if (uri != null) {
            uri = Uri.parse(uri).getSchemeSpecificPart();
        }
        return uri;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Example: service id 'X' yields the manifest base followed by 'X.psci'. With an account id
     * the base ends in '/manifest/'; without one it is the bare CDN base URL.
     */
    public static Uri buildCsiUri(String serviceId) {
        String manifestBase = getManifestBaseUrl();
        StringBuilder sb = new StringBuilder(manifestBase);
        sb.append(serviceId);
        sb.append(".psci");
        Logger.markStep();
        return Uri.parse(sb.toString());
    }

    /**
     * Does nothing unless storage is mounted and the target file is missing. destination must be a
     * URI string whose path names the file. Only the parent directories are created, and a failed
     * mkdirs is only logged.
     */
    public static void createParentDirs(String destination) {
        if (isExternalStorageMounted()) {
            Uri uri = Uri.parse(destination);
            File file = new File(uri.getPath());
            if (!file.exists()) {
                boolean createStatus;
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    try {
                        createStatus = parent.mkdirs();
                        if (!createStatus) {
                            Logger.markStep();
                        }
                    } catch (Exception e) {
                        Logger.markStep();
                    }
                }
            }
        }
    }

    /**
     * Deletes only a regular file. Directories and missing paths are left alone, and so is
     * everything when storage is not mounted.
     */
    public static void deleteLocalFile(String destination) {
        if (destination != null && isExternalStorageMounted()) {
            Uri uri = Uri.parse(destination);
            File file = new File(uri.getSchemeSpecificPart());
            if (file.exists() && file.isFile()) {
                try {
                    file.delete();
                } catch (SecurityException e) {
                    Logger.markStep();
                }
            }
        }
    }

    /**
     * Expects an absolute file: URI string. A malformed URI, a null argument or unmounted storage
     * all give false.
     */
    public static boolean fileExistsAtUri(String uri) {
        boolean fileExists = false;
        if (uri != null && isExternalStorageMounted()) {
            try {
                if (new File(new URI(uri)).exists()) {
                    fileExists = true;
                }
            } catch (URISyntaxException e) {
            }
        }
        return fileExists;
    }

    /**
     * False when the list is null or there is no CatalogHandler; otherwise a List.contains check
     * on the handler's account id.
     */
    public static boolean isCurrentAccountListed(List<String> accountIds) {
        if (accountIds == null) {
            Logger.markStep();
            return false;
        }
        CatalogHandler handler = GlobalState.getCatalogHandler();
        if (handler == null) {
            Logger.markStep();
            return false;
        }
        return accountIds.contains(handler.getAccountId());
    }

    /**
     * Current means three things: the package is installed, its versionCode equals the main APK
     * version exactly (older and newer both fail), and every listed ZPAK passes
     * isContentFileValid. An empty ZPAK list passes the last check.
     */
    public static boolean isInstalledVersionCurrent(Context context, PackageManifest pm) {
        int installedVersion = getAppVersionCode(context, pm.getPackageName());
        if (installedVersion < 0) {
            Logger.markStep();
            return false;
        }
        int expectedVersion = pm.getMainApk().getVersion();
        if (installedVersion != expectedVersion) {
            Logger.markStep();
            return false;
        }
        String packageName = pm.getPackageName();
        List<ApkDescriptor> zpaks = pm.getZpaks();
        for (ApkDescriptor apk : zpaks) {
            if (!isContentFileValid(packageName, apk)) {
                Logger.markStep();
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only that the file exists and that its size matches the descriptor's byte count. The
     * contents are not hashed here; verifyMd5 does that.
     */
    public static boolean isContentFileValid(String packageName, ApkDescriptor apk) {
        String rootPath = getExternalStorageRootPath() + packageName + "/files/content/";
        File zpak = new File(toFilePath(rootPath), apk.getUrl().getLastPathSegment());
        if (!zpak.exists() || zpak.length() != apk.getSize()) {
            Logger.markStep();
            return false;
        }
        Logger.markStep();
        return true;
    }

    /**
     * Hashes the file in 4,096-byte chunks and compares the lowercase hex digest with md5, so md5
     * must be 32 lowercase hex characters to match. A missing file or an unavailable MD5 algorithm
     * gives false.
     */
    public static boolean verifyMd5(String filePath, String md5) {
        InputStream is = null;
        Logger.markStep();
        String filePath2 = toFilePath(filePath);
        if (filePath2 == null) {
            return false;
        }
        File file = new File(filePath2);
        if (!file.exists()) {
            Logger.logError(TAG, "file not exists");
            return false;
        }
        MessageDigest digest = null;
        boolean status = false;
        try {
            is = new FileInputStream(file);
            digest = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[4096];
            while (true) {
                int byteCount = is.read(bytes, 0, bytes.length);
                if (byteCount < 0) {
                    break;
                }
                digest.update(bytes, 0, byteCount);
            }
        } catch (IOException e2) {
        } catch (NoSuchAlgorithmException e3) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        if (digest != null) {
            byte[] hash = digest.digest();
            StringBuilder md5_bt = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
                // Masking with 255 keeps a negative byte positive: -1 becomes 255, giving 'ff'
                // rather than 'ffffffff'. A single digit, such as 'a' for 10, is padded to '0a'.
                String conv = new String(Integer.toHexString(hash[i] & 255));
                if (conv.length() == 1) {
                    md5_bt.append("0");
                }
                md5_bt.append(conv);
            }
            if (md5.equals(md5_bt.toString())) {
                Logger.markStep();
                status = true;
            } else {
                Logger.logError(TAG, "hashCheck error hash:" + md5_bt.toString());
            }
        }
        return status;
    }

    /**
     * Returns -1 when the package is not installed, and isInstalledVersionCurrent treats that as
     * not current.
     */
    public static int getAppVersionCode(Context context, String appId) {
        int code = -1;
        try {
            code = context.getPackageManager().getPackageInfo(appId, PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Logger.markStep();
        return code;
    }

    public static boolean canWriteExternalStorage() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null) {
            Logger.markStep();
            return false;
        } else if (dir.canWrite()) {
            return true;
        } else {
            Logger.markStep();
            return false;
        }
    }

    /**
     * Same test as isExternalStorageMounted, since MEDIA_MOUNTED is the string 'mounted'; this one
     * also logs a step when storage is absent.
     */
    public static boolean checkStorageMounted() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return true;
        }
        Logger.markStep();
        return false;
    }

    /**
     * Downloads are written to '<path>.download' and renamed to the final path here. For example,
     * 'file:/d/a.zpak' renames '/d/a.zpak.download' to '/d/a.zpak'. Returns false if the partial
     * file is missing or the rename fails.
     */
    public static boolean finishDownload(String outputFile) {
        String downloadingFilePath = toFilePath(outputFile);
        if (TextUtils.isEmpty(downloadingFilePath)) {
            return false;
        }
        File file = new File(downloadingFilePath + ".download");
        Logger.markStep();
        if (file.exists()) {
            return file.renameTo(new File(downloadingFilePath));
        }
        return false;
    }

    /**
     * Builds an encoded query such as 'country=US&product=P1', skipping null values.
     * appendQueryParams reads these two names back.
     */
    public static String buildQueryString(String country, String productId) {
        Uri.Builder builder = new Uri.Builder();
        if (country != null) {
            builder.appendQueryParameter("country", country);
        }
        if (productId != null) {
            builder.appendQueryParameter("product", productId);
        }
        String builtQuery = builder.build().getQuery();
        Logger.markStep();
        return builtQuery;
    }

    public static String getCurrentAccountId() {
        CatalogHandler handler = GlobalState.getCatalogHandler();
        if (handler == null) {
            return null;
        }
        return handler.getAccountId();
    }

    /**
     * Starts from the CDN base URL. When a CatalogHandler has a non-empty account id, it appends
     * that id as an encoded segment, then 'manifest' and a trailing '/', so relative paths resolve
     * beneath it.
     */
    private static String getManifestBaseUrl() {
        String manifestUrl = ServerUrls.getCdnBaseUrl();
        Logger.markStep();
        CatalogHandler handler = GlobalState.getCatalogHandler();
        if (handler == null) {
            Logger.markStep();
        } else if (TextUtils.isEmpty(handler.getAccountId())) {
            Logger.markStep();
        } else {
            Uri.Builder builder = Uri.parse(manifestUrl).buildUpon();
            builder.appendEncodedPath(handler.getAccountId());
            builder.appendPath("manifest");
            manifestUrl = new StringBuilder(String.valueOf(builder.build().toString())).append("/").toString();
        }
        return manifestUrl;
    }

    /**
     * Reads region data for alias from a new TicketCache. A broken ticket, an unsupported version
     * or a null result all fall back to the store session's user id.
     */
    public static String getTicketValue(Context context, String alias) {
        String result = null;
        TicketCache cache = new TicketCache(context);
        try {
            result = cache.getRegion2(alias);
        } catch (BrokenTicketException e) {
            Logger.markStep();
        } catch (UnsupportedVersionException e2) {
            Logger.markStep();
        }
        if (result == null) {
            return SessionRegistry.getStoreSession().getUserId();
        }
        return result;
    }

    /**
     * True only for an existing regular file at '<external
     * storage>/pss_storage/<npCommId>/save/autosave.dat'. An empty id gives false without checking
     * the disk.
     */
    public static boolean hasAutosaveFile(String npCommId) {
        boolean status = false;
        if (TextUtils.isEmpty(npCommId)) {
            Logger.markStep();
        } else {
            File f = new File(MessageFormat.format("{0}/pss_storage/{1}/save/autosave.dat", new Object[]{Environment.getExternalStorageDirectory().getAbsolutePath(), npCommId}));
            if (f.exists() && f.isFile()) {
                Logger.markStep();
                status = true;
            }
        }
        return status;
    }
}
