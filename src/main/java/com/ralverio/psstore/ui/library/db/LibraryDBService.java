package com.ralverio.psstore.ui.library.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.ralverio.psstore.ui.library.LocalLibraryUtils;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class LibraryDBService extends AbsDBService implements AbsDBService.OnAction {

    /**
     * Marker passed as the titleId of an updateSize request. handleUpdateSize compares against it
     * with equals and, on a match, recomputes sizes for every title folder on storage instead of
     * one title.
     */
    public static final String ALL = "";

    /**
     * Sentinel size for updateSize requests. When handleUpdateSize reads this value, it replaces
     * it with the byte total that directorySize computes for the title's folder, so callers can
     * ask for a recount without knowing the size.
     */
    public static final long CHECK_SIZE = -1L;

    private static final String LOG_TAG = LibraryDBService.class
            .getSimpleName();

    /**
     * Anchored pattern for nine to twelve upper-case letters or digits. With both anchors, find()
     * only succeeds when the whole string matches, so "ABCD12345" passes and "abcd12345" or
     * "ABCD1234" fails.
     */
    private static final Pattern TITLE_ID_PATTERN = Pattern.compile("^[A-Z0-9]{9,12}$");

    /**
     * Created in onCreate on the thread that runs onCreate, and used only to post delayed
     * runnables from doActionSeekContents. Calling those methods before onCreate would hit a null
     * handler.
     */
    private Handler handler;

    /**
     * Request for the "doOnStartInstall" branch of onAction, which sets the title's DownloadTable
     * stat to 2 and its progress to 0.
     */
    private static Bundle startInstallArgs(final String titleId) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "doOnStartInstall");
        args.putString("titleId", titleId);
        return args;
    }

    /**
     * Asynchronous argument.
     * @param titleId
     * @param size
     * @return args
     */
    private static Bundle updateSizeArgs(final String titleId,
            final long size) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "updateSize");
        args.putString("titleId", titleId);
        args.putLong("size", size);
        return args;
    }

    /**
     * dlmId is unboxed by putLong, so a null Long throws NullPointerException here, before
     * anything is queued.
     */
    private static Bundle startDownloadArgs(final String titleId, final Long dlmId) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "doOnStartDownload");
        args.putString("titleId", titleId);
        args.putLong("dlmId", dlmId);
        return args;
    }

    /**
     * The new id goes under "titleId" and the old one under "oldTitleId", which is the pair of
     * keys renameTitleId reads.
     */
    private static Bundle updateTitleIdArgs(final String oldTitleId,
            final String titleId) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "updateTitleId");
        args.putString("titleId", titleId);
        args.putString("oldTitleId", oldTitleId);
        return args;
    }

    /**
     * The three selections are passed through unchanged. getContent and getValuesFromAllTable
     * decide what they contain before this Bundle is built.
     */
    private static Bundle getValuesArgs(final String selMeta,
            final String selLib,
            final String selDl) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "getValues");
        args.putString("selectionMeta", selMeta);
        args.putString("selectionLib", selLib);
        args.putString("selectionDl", selDl);
        return args;
    }

    /**
     * Carries everything the "doOnRequestInstall" branch needs to create one row in each of the
     * three tables; the locale codes are resolved later, when the action runs.
     */
    private static Bundle requestInstallArgs(final String titleId,
            final String name, final String sName, final String devName,
            final long size, final String contentId, final String appVer,
            final int needWifi) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "doOnRequestInstall");
        args.putString("titleId", titleId);
        args.putString("name", name);
        args.putString("sName", sName);
        args.putString("developer", devName);
        args.putLong("size", size);
        args.putString("contentId", contentId);
        args.putString("appVer", appVer);
        args.putInt("needWifi", needWifi);
        return args;
    }

    /**
     * isInstalling chooses how much handleFind writes: true updates only MetaDataTable, false also
     * writes LibraryTable and DownloadTable rows.
     */
    private static Bundle findArgs(final String cxmlFilePath,
            final boolean isInstalling) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "doOnFind");
        args.putString("cxmlFilePath", cxmlFilePath);
        args.putBoolean("isInstalling", isInstalling);
        return args;
    }

    /**
     * Runs on the task side. It marks the download row with enable 0 and stat 3, drops all three
     * rows when the library row's reg_date reads as 0, and then re-registers the title through
     * handleFind if its app info file still exists on storage. Everything happens between one
     * transaction insert and one commit insert.
     */
    private Void cancelInstall(Bundle params) {
        final String titleId = params.getString("titleId");
        final ContentResolver db = this.getContentResolver();

        // set DownloadTable
        {
            ContentValues values = new ContentValues();
            values.put("title_id", titleId);
            values.put("enable", 0);
            values.put("stat", 3);
            // Opens the bracket that the commit insert at the end of this method closes. The
            // DownloadTable write below is the first write inside it.
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"), values);
        }

        // rows without a registration date are removed entirely
        boolean bRegItem = false;
        {
            // check reg_date
            Cursor cursor = null;
            try {
                // Only the first matching row is inspected. When there is no library row at all,
                // moveToFirst fails and bRegItem stays false, so nothing is deleted.
                cursor = db.query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"),
                        new String[] {
                            "reg_date"
                        },
                        "title_id=?",
                        new String[] {
                            titleId
                        }, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) == 0) {
                            bRegItem = true;
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (bRegItem) {
            // rm meta
            final String where = "title_id=" + quoteTitleId(titleId);
            db.delete(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"), where, null);
            db.delete(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"), where, null);
            db.delete(Uri.parse("content://com.ralverio.psstore.lib.db/arg/MetaDataTable"), where, null);
        }

        // re-read the metadata of content still on storage
        final File file = new File(LocalLibraryUtils.getAppInfoPath(this, titleId));
        if (file.exists()) {
            // handleFind issues its own transaction and commit inserts, so those calls happen
            // inside this method's still-open bracket. It may also return before writing, for
            // example when the file can't be parsed or the stored rows already match.
            final Bundle bundle = findArgs(file.getPath(), true);
            handleFind(bundle);
        }

        Logger.markStep();
        // Closes the bracket opened at the start of the method, after the optional deletes and the
        // optional re-registration.
        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);

        return null;
    }

    /**
     * Compares dotted version strings part by part as integers, so "1.02" and "1.2" count as the
     * same, while "1.0" and "1.0.0" differ because their part counts differ. A null on either side
     * returns false.
     */
    private static boolean isSameAppVersion(ContentValues newRow, ContentValues currentRow) {
        boolean isUpdated = true;
        String newVer = newRow.getAsString("app_ver");
        String currentVer = currentRow.getAsString("app_ver");
        if (newVer == null || currentVer == null) {
            return false;
        }
        // split takes a regex, so the dot has to be escaped. An unescaped "." would match every
        // character and leave no parts to compare.
        String[] newVerArray = newVer.split("\\.");
        String[] currentVerArray = currentVer.split("\\.");
        if (newVerArray.length != currentVerArray.length) {
            return false;
        }
        for (int i = 0; i < newVerArray.length; i++) {
            // Each part goes through Integer.parseInt, so a part that isn't a decimal number, such
            // as "1a", throws NumberFormatException out of this method.
            if (Integer.parseInt(newVerArray[i]) != Integer.parseInt(currentVerArray[i])) {
                isUpdated = false;
                break;
            }
        }
        return isUpdated;
    }

    /**
     * Request for the "doOnDelete" branch, which removes the title's rows from all three tables
     * inside one transaction and commit pair.
     */
    private static Bundle deleteArgs(final String titleId) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "doOnDelete");
        args.putString("titleId", titleId);
        return args;
    }

    /**
     * The value lands in LibraryTable's last_play column. Callers pass a millisecond time, as the
     * currentTimeMillis parameter name of the public methods suggests.
     */
    private static Bundle lastPlayArgs(final String titleId, final long lastPlay) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "updateLastPlay");
        args.putString("titleId", titleId);
        args.putLong("lastPlay", lastPlay);
        return args;
    }
    /**
     * The value lands in DownloadTable's progress column and is followed by a notify insert for
     * the title.
     */
    private static Bundle progressArgs(final String titleId, final long progress) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "updateProgress");
        args.putString("titleId", titleId);
        args.putLong("progress", progress);
        return args;
    }

    /**
     * The value lands in LibraryTable's content_id column.
     */
    private static Bundle contentIdArgs(final String titleId, final String contentId) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "updateContentId");
        args.putString("titleId", titleId);
        args.putString("contentId", contentId);
        return args;
    }

    /**
     * isRevoke true writes enable 0 to the title's MetaDataTable row, and false writes enable 1.
     * isRevoke(...) later reads the same column back.
     */
    private static Bundle revokeArgs(final String titleId, final boolean isRevoke) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "updateRevoke");
        args.putString("titleId", titleId);
        args.putBoolean("isRevoke", isRevoke);
        return args;
    }

    /**
     * Asynchronous argument.
     *
     * @return bundle
     */
    static Bundle seekContentsArgs() {
        // Only "dbAction" is set. onStartCommand accepts this action, and onAction maps it to
        // seekContents.
        final Bundle args = new Bundle();
        args.putString("dbAction", "doActionSeekContents");
        return args;
    }

    /**
     * Also used inside finishInstall, which falls back to cancelInstall when the app info file
     * can't be read.
     */
    private static Bundle cancelInstallArgs(final String titleId) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "doOnCancelInstall");
        args.putString("titleId", titleId);
        return args;
    }

    /**
     * Re-reads the installed title's app info file with the current locale. It writes the
     * metadata, then either stamps update_date on an existing registered library row or sets
     * reg_date on a new one, then marks the download row with enable 0 and stat 3. After the
     * commit it queues a size recount for the title.
     */
    private Void finishInstall(Bundle params) {
        final String titleId = params.getString("titleId");
        final ContentResolver db = this.getContentResolver();

        final LocaleInfo locale = LocalLibraryUtils.resolveRegion(this);
        final String langCode = locale.getLanguage();
        final String regionCode = locale.getCountry();
        final ContentValues values;
        try {
            // A failing read turns the finish into a cancel. cancelInstall runs synchronously
            // here, with its own bracket, and nothing further is written.
            values = LocalLibraryUtils.buildContentValues(LocalLibraryUtils.getAppInfoPath(this, titleId),
                    langCode, regionCode);
        } catch (IOException e) {
            Logger.markStep();
            cancelInstall(cancelInstallArgs(titleId));
            return null;
        }

        // Every following write uses the title_id parsed from the file rather than the titleId in
        // params, so the rows follow what the file declares.
        final String title = values.getAsString("title_id");
        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/MetaDataTable"), values);

        {
            // check reg_date
            Cursor cursor = null;
            try {
                cursor = db.query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"),
                        new String[] {
                                "reg_date"
                        },
                        "title_id=?",
                        new String[] {
                                title
                        }, null);
                // A nonzero reg_date means the title was registered before, so only update_date is
                // set and reg_date stays untouched. No row, or a reg_date that reads as 0, falls
                // to the registering branch.
                if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) != 0) {
                    // update library table list
                    ContentValues lValues = new ContentValues();
                    lValues.put("enable", 1);
                    lValues.put("title_id", title);
                    lValues.put("update_date", System.currentTimeMillis());
                    db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"), lValues);
                } else {
                    // register library table list
                    ContentValues lValues = new ContentValues();
                    lValues.put("enable", 1);
                    lValues.put("title_id", title);
                    lValues.put("reg_date", System.currentTimeMillis());
                    db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"), lValues);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // finish install
        {
            ContentValues dValues = new ContentValues();
            dValues.put("enable", 0);
            dValues.put("title_id", title);
            dValues.put("stat", 3);
            // stat 3 is the same value cancelInstall writes, and getDownloadingTitleIds leaves out
            // rows with that stat, so from here on this title no longer counts as downloading.
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"), dValues);
        }

        Logger.markStep();
        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);

        // Queued through startTask after the commit, so the size recount runs as a separate task.
        // CHECK_SIZE makes handleUpdateSize measure the folder itself.
        updateSize(title, CHECK_SIZE);

        return null;
    }

    /**
     * Request for the "doOnFinishInstall" branch, which runs finishInstall.
     */
    private static Bundle finishInstallArgs(final String titleId) {
        final Bundle args = new Bundle();
        args.putString("dbAction", "doOnFinishInstall");
        args.putString("titleId", titleId);
        return args;
    }

    /**
     * Parses the given app info file with the current locale and compares the result with the
     * stored MetaDataTable and LibraryTable rows. When nothing changed it returns without writing.
     * Otherwise it writes the metadata and, unless isInstalling is set, also the library row and a
     * download row with stat 3 and the measured folder size. seekContents and cancelInstall call
     * it directly, and onAction calls it for "doOnFind".
     */
    private Void handleFind(Bundle params) {
        final ContentResolver db = this.getContentResolver();

        final String cxmlFilePath = params.getString("cxmlFilePath");
        final boolean isInstalling = params.getBoolean("isInstalling");

        final LocaleInfo locale = LocalLibraryUtils.resolveRegion(this);
        final String langCode = locale.getLanguage();
        final String regionCode = locale.getCountry();
        final ContentValues values;
        try {
            values = LocalLibraryUtils.buildContentValues(cxmlFilePath, langCode, regionCode);
        } catch (IOException e) {
            Logger.markStep();
            return null;
        }
        final String title = values.getAsString("title_id");
        // A folder whose name is no title id is not content; its rows could never be found again.
        if (!TITLE_ID_PATTERN.matcher(title).find()) {
            Logger.markStep();
            return null;
        }
        final MetaDataTableSchema schema = new MetaDataTableSchema();
        // Only the first row of each query is used as the stored state. A null or empty result
        // leaves it null, which always forces a write.
        final ArrayList<ContentValues> list = schema.queryRows(getContentResolver(), "title_id=" + quoteTitleId(title));
        ContentValues currentRow = null;
        if (list != null && list.size() != 0) {
            currentRow = list.get(0);
        }
        final LibraryTableSchema libTableSchema = new LibraryTableSchema();
        final ArrayList<ContentValues> listLib = libTableSchema
                .queryRows(getContentResolver(), "title_id=" + quoteTitleId(title));
        ContentValues currentLibRow = null;
        if (listLib != null && listLib.size() != 0) {
            currentLibRow = listLib.get(0);
        }
        // nothing to write when the stored rows already match the found content
        if (currentRow != null && currentLibRow != null
                && !currentLibRow.getAsInteger("enable").equals(0)
                && currentRow.getAsString("l_code").equals(langCode)
                && currentRow.getAsString("r_code").equals(regionCode)
                && values.getAsInteger("enable").intValue() == currentRow.getAsInteger("enable").intValue()
                && isSameAppVersion(values, currentRow)) {
            return null;
        }

        // One timestamp is shared by reg_date and req_date, so both columns of a newly found title
        // carry the same time.
        final long timeStamp = System.currentTimeMillis();

        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
        // The returned Uri is examined below. A path ending in "/insert" is read as "the metadata
        // row is new", and only then is reg_date set, so re-finding a known title keeps its
        // original registration time.
        Uri result = db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/MetaDataTable"), values);

        // During an install the library and download rows belong to the install flow
        // (finishInstall or cancelInstall), so only the metadata is refreshed here.
        if (!isInstalling) {
            ContentValues lValues = new ContentValues();
            if (result.toString().endsWith("/insert")) {
                lValues.put("reg_date", timeStamp);
            }
            lValues.put("title_id", title);
            lValues.put("enable", 1);
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"), lValues);

            ContentValues dValues = new ContentValues();
            dValues.put("enable", 0);
            dValues.put("title_id", title);
            dValues.put("req_date", timeStamp);
            dValues.put("stat", 3);
            // Measured from the title's folder right now. directorySize returns 0 when storage
            // isn't mounted or a listed file vanishes during the walk.
            dValues.put("size",
                    directorySize(LocalLibraryUtils.getPsmDirectory(this, title)));
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"), dValues);
        }
        Logger.markStep();
        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);

        return null;
    }

    /**
     * forceWrite bypasses the check. Otherwise the update is refused while any title with a
     * DownloadTable stat other than 3 is in progress.
     */
    private boolean isUpdateAllowed(final String titleId, final boolean forceWrite) {
        if (forceWrite) {
            return true;
        }

        final Iterator<String> itr = getDownloadingTitleIds().iterator();
        while (itr.hasNext()) {
            // The test is a substring test, not an equality test. If the downloading id
            // "ABCD12345" appears anywhere inside titleId, the update is refused.
            if (titleId.contains(itr.next())) {
                Logger.markStep();
                return false;
            }
        }
        return true;
    }

    /**
     * Answers whether a table holds at least one row with enable 1, for one title or, when titleId
     * is null, for any title.
     */
    private boolean hasEnabledRow(final String titleId, final String tableName) {
        Cursor cursor = null;
        String where = null;
        String[] args;
        ArrayList<String> tmp = new ArrayList<String>();

        if (titleId != null) {
            where = "title_id=? and ";
            tmp.add(titleId);
        } else {
            where = "";
        }
        where += "enable=?";
        tmp.add("1");
        // For titleId "ABCD12345" this gives where "title_id=? and enable=?" with args
        // {"ABCD12345", "1"}. For null it gives "enable=?" with {"1"}. The values are bound as
        // arguments, not pasted into the SQL.
        args = tmp.toArray(new String[tmp.size()]);

        try {
            final ContentResolver cr = this.getContentResolver();
            final Uri uri = Uri.parse("content://com.ralverio.psstore.lib.db/arg/" + tableName);

            cursor = cr.query(uri, new String[] {
                "enable"
            }, where, args, null);
            // The count alone decides the result. A null cursor counts as no rows.
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Writes DownloadTable sizes for one title or, for ALL, for every title folder on storage that
     * isn't currently downloading. It then inserts one notify URI per updated title. With
     * CHECK_SIZE each folder is measured, otherwise the given size is written as it is.
     */
    private Void handleUpdateSize(Bundle params) {
        final ArrayList<String> titleIds = new ArrayList<String>();
        final ContentResolver db = this.getContentResolver();
        final String targetTitleId = params.getString("titleId");
        final boolean forceWrite = params.getBoolean("forceWrite");

        // A null titleId writes nothing. The ALL marker is compared below with equals, so the null
        // check has to come first.
        if (targetTitleId == null) {
            return null;
        }

        if (targetTitleId.equals(ALL)) {
            if (!LocalLibraryUtils.isExternalStorageMounted()) {
                return null;
            }
            // With a null title, getPsmDirectory gives the parent folder, whose subfolders are
            // read as title ids by their names. listFiles returns null when the path isn't a
            // readable directory, which the null check below covers.
            final File[] files = new File(LocalLibraryUtils.getPsmDirectory(this, null)).listFiles();

            final HashSet<String> downloadingIds = getDownloadingTitleIds();
            if (files != null) {
                for (File file: files) {
                    // Mounting is checked again on each pass, so an unmount during the scan stops
                    // the method before anything is written.
                    if (!LocalLibraryUtils.isExternalStorageMounted()) {
                        return null;
                    }
                    if (file.exists() && file.isDirectory()) {
                        // Titles still downloading are skipped in the ALL scan, just as
                        // isUpdateAllowed refuses them for a single id.
                        if (downloadingIds.contains(file.getName())) {
                            Logger.markEntry();
                        } else {
                            titleIds.add(file.getName());
                        }
                    }
                }
            }
        } else {
            // Only the single-id path goes through isUpdateAllowed. That is where forceWrite from
            // forceUpdateSize takes effect.
            if (!isUpdateAllowed(targetTitleId, forceWrite)) {
                return null;
            }
            titleIds.add(targetTitleId);
        }
        if (titleIds.size() == 0) {
            return null;
        }

        // The bracket opens only after at least one id has been collected, so an empty scan leaves
        // the provider untouched. It is closed by notify inserts below, not by a commit insert.
        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
        for (String titleId: titleIds) {
            // The same requested size is read for every id. With ALL and a real size, every folder
            // gets that one value, while CHECK_SIZE measures each folder separately.
            long size = params.getLong("size");
            if (size == CHECK_SIZE) {
                size = directorySize(LocalLibraryUtils.getPsmDirectory(this, titleId));
            }
            ContentValues dValues = new ContentValues();
            dValues.put("size", size);
            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"),
                    dValues,
                    "title_id="
                    + quoteTitleId(titleId),
                    null);
        }
        for (String titleId: titleIds) {
            Logger.markStep();
            // One notify insert per title, issued after every size update has been sent.
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + titleId), null);
        }
        return null;
    }

    /**
     * Sums up the file sizes below the given directory.
     *
     * @param path
     * @return size, or 0 when a listed file no longer exists
     */
    private static long directorySize(final String path) {
        // Recursive byte total. A folder holding a 100-byte file and a subfolder with a 50-byte
        // file gives 150. If a listed entry no longer exists, the current level returns 0, and
        // that 0 is added into the parent's total while the parent keeps counting.
        long size = 0;

        if (!LocalLibraryUtils.isExternalStorageMounted()) {
            return size;
        }

        final File dir = new File(path);
        final File[] files = dir.listFiles();

        if (files != null) {
            for (final File file : files) {
                // A vanished entry discards what was already summed at this level, not only its
                // own share.
                if (!file.exists()) {
                    return 0;
                }

                if (file.isDirectory()) {
                    size += directorySize(file.getPath());
                } else {
                    size += file.length();
                }
            }
        }
        return size;
    }


    /**
     * Lets through only exactly "enable=0" or "enable=1" and turns everything else, including
     * null, into null. Free-form selections from callers never reach the query this way.
     */
    private static String sanitizeEnableSelection(String selection) {
        return (selection == null || !selection.matches("^enable=[01]{1}$")) ? null : selection;
    }

    /**
     * Wraps an id in single quotes for a where clause built by concatenation. Only ids matching
     * TITLE_ID_PATTERN are placed inside; any other id yields quotes with nothing between them.
     * "ABCD12345" becomes 'ABCD12345'.
     */
    private static String quoteTitleId(String titleId) {
        return "'" 
                + (TITLE_ID_PATTERN.matcher(titleId).find()  ? titleId : "")
                + "'";
    }


    /**
     * Joins the three tables in memory. LibraryTable rows form the base map, then DownloadTable
     * rows and MetaDataTable rows are merged into the base entries with the same key. Keys present
     * only in the download or metadata results are dropped, so every returned row has a library
     * entry.
     */
    private ArrayList<ContentValues> queryValues(Bundle params) {
        final ContentResolver resolver = getContentResolver();
        final String[] tableNames = {
                "DownloadTable",
                "MetaDataTable"
        };

        final String selectionMeta = params.getString("selectionMeta");
        final String selectionLib = params.getString("selectionLib");
        final String selectionDl = params.getString("selectionDl");

        final LibraryTableSchema schema = new LibraryTableSchema();
        // Copied into a new HashMap so the merges below change a local copy of the schema's
        // returned map.
        final Map<String, ContentValues> values = new HashMap<String, ContentValues>(schema.queryRowsByTitleId(resolver, selectionLib));

        for (String tableName : tableNames) {
            Iterator<Map.Entry<String, ContentValues>> iterator = null;

            final String dlTableName = "DownloadTable";
            // The loop order in tableNames matters. Download columns are merged before metadata
            // columns, so a column present in both, such as enable, ends up with the metadata
            // value.
            if (dlTableName.equals(tableName)) {
                final DownloadTableSchema dlSchema = new DownloadTableSchema();
                final Map<String, ContentValues> row = new HashMap<String, ContentValues>(dlSchema.queryRowsByTitleId(resolver, selectionDl));
                iterator = row.entrySet().iterator();
            } else {
                final String metaTableName = "MetaDataTable";
                if (metaTableName.equals(tableName)) {
                    final MetaDataTableSchema metaSchema = new MetaDataTableSchema();
                    final Map<String, ContentValues> row = new HashMap<String, ContentValues>(metaSchema.queryRowsByTitleId(resolver, selectionMeta));
                    iterator = row.entrySet().iterator();
                }
            }

            if (iterator != null) {
                while (iterator.hasNext()) {
                    final Map.Entry<String, ContentValues> entry = iterator.next();

                    ContentValues value = values.get(entry.getKey());

                    // putAll overwrites columns with the same name. A library row with enable 1
                    // merged with metadata enable 0 reports enable 0.
                    if (value != null) {
                        value.putAll(entry.getValue());
                    }
                }
            }
        }

        // HashMap order, so the returned rows come in no defined order.
        return new ArrayList<ContentValues>(values.values());
    }

    /**
     * Collects the title ids of DownloadTable rows whose stat isn't 3, that is, rows that neither
     * finishInstall nor cancelInstall has closed. An empty or null cursor gives an empty set.
     */
    private HashSet<String> getDownloadingTitleIds() {
        final String fields[] = new String[] {
                "title_id"
        };
        final String where = "stat<>3";
        final ContentResolver db = this.getContentResolver();

        final Cursor cursor = db.query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"),
                fields, where, null, null);

        if (cursor == null) {
            return new HashSet<String>();
        } else {
            cursor.moveToFirst();
            final int idx = cursor.getColumnIndex("title_id");

            final HashSet<String> result = new HashSet<String>();
            if (cursor.moveToFirst()) {
                do {
                    Logger.markEntry();
                    result.add(cursor.getString(idx));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }
    }

    /**
     * Returns this service, so the onAction dispatcher below serves as the OnAction for
     * AbsDBService.
     */
    @Override
    protected OnAction getOnAction() {
        return this;
    }

    /**
     * Goes through onStartCommand, which queues "doActionSeekContents" directly. The instance
     * overloads instead queue a pre-seek action first and post a delayed runnable.
     */
    public static void doActionSeekContents(Context context) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.seekContentsArgs());
        context.startService(intent);
    }

    public static void doOnMediaUnmount(Context context) {
    }

    public void doOnMediaUnmount() {
    }

    /**
     * The file path travels in the Intent, and handleFind later parses it on the task side.
     */
    public static void doOnFind(Context context,
            String cxmlFilePath, boolean isInstalling) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.findArgs(cxmlFilePath, isInstalling));
        context.startService(intent);
        return;
    }

    /**
     * Queued with startTask without a callback; handleFind's null result goes nowhere.
     */
    public void doOnFind(String cxmlFilePath, boolean isInstalling) {
        startTask(findArgs(cxmlFilePath, isInstalling));
        return;
    }

    /**
     * Static entry for registering a requested title in all three tables; the locale codes are
     * resolved when the task runs.
     */
    public static void doOnRequestInstall(Context context,
            String titleId, String name,
            String sName, String devName,
            long size, String contentId, String appVer, int needWifi) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.requestInstallArgs(titleId, name, sName, devName, size,
                contentId, appVer, needWifi));
        context.startService(intent);
        return;
    }

    /**
     * Same Bundle as the static overload, queued without going through onStartCommand.
     */
    public void doOnRequestInstall(String titleId, String name,
            String sName, String devName,
            long size, String contentId, String appVer, int needWifi) {
        startTask(requestInstallArgs(titleId, name, sName, devName, size, contentId, appVer, needWifi));
        return;
    }

    /**
     * dlmId is stored in DownloadTable's dlm_id together with stat 1 once the action runs.
     */
    public static void doOnStartDownload(Context context,
            String titleId, Long dlmId) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.startDownloadArgs(titleId, dlmId));
        context.startService(intent);
        return;
    }

    /**
     * Queued directly; the action writes stat 1 and dlm_id, then inserts the title's notify URI.
     */
    public void doOnStartDownload(String titleId, Long dlmId) {
        startTask(LibraryDBService.startDownloadArgs(titleId, dlmId));
        return;
    }

    /**
     * Sent through onStartCommand, which lists "doOnStartInstall" among its accepted actions.
     */
    public static void doOnStartInstall(Context context,
            String titleId) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.startInstallArgs(titleId));
        context.startService(intent);
        return;
    }

    /**
     * Queued directly with startTask.
     */
    public void doOnStartInstall(String titleId) {
        startTask(startInstallArgs(titleId));
        return;
    }

    /**
     * Sent through onStartCommand; cancelInstall runs once the task is taken.
     */
    public static void doOnCancelInstall(Context context,
            String titleId) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.cancelInstallArgs(titleId));
        context.startService(intent);
        return;
    }

    /**
     * Queued directly; runs cancelInstall on the task side.
     */
    public void doOnCancelInstall(String titleId) {
        startTask(cancelInstallArgs(titleId));
        return;
    }

    /**
     * Sent through onStartCommand; finishInstall runs once the task is taken.
     */
    public static void doOnFinishInstall(Context context,
            String titleId) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.finishInstallArgs(titleId));
        context.startService(intent);
        return;
    }

    /**
     * Queued directly. finishInstall later queues its own size recount after its commit.
     */
    public void doOnFinishInstall(String titleId) {
        startTask(finishInstallArgs(titleId));
        return;
    }

    /**
     * Static delete without a callback. Use the instance overload with OnLoadFinished to learn
     * when the rows are gone.
     */
    public static void doOnDelete(Context context,
            String titleId) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.deleteArgs(titleId));
        context.startService(intent);
        return;
    }

    /**
     * The "doOnDelete" branch leaves result null, so that is the value the callback receives.
     */
    public void doOnDelete(String titleId, OnLoadFinished onLoadFinished) {
        startTask(deleteArgs(titleId), onLoadFinished);
        return;
    }

    public void doOnDelete(String titleId) {
        startTask(deleteArgs(titleId));
        return;
    }

    /**
     * Sent through onStartCommand without forceWrite, so a single-title update is refused while
     * any title is downloading.
     */
    public static void updateSize(Context context,
            String titleId,
            long size) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.updateSizeArgs(titleId, size));
        context.startService(intent);
        return;
    }

    /**
     * Pass CHECK_SIZE to have the folder measured, or ALL as titleId to cover every title folder.
     */
    public void updateSize(String titleId,
            long size) {
        startTask(updateSizeArgs(titleId, size));
        return;
    }

    /**
     * Adds forceWrite true to the Bundle. For a single titleId this skips the downloading check in
     * isUpdateAllowed. The ALL scan ignores forceWrite and still skips downloading folders.
     */
    public static void forceUpdateSize(Context context,
            String titleId,
            long size) {
        Logger.markStep();
        final Intent intent = new Intent(context, LibraryDBService.class);
        final Bundle args = updateSizeArgs(titleId, size);
        args.putBoolean("forceWrite", true);
        intent.putExtras(args);
        context.startService(intent);
        return;
    }

    /**
     * handleUpdateSize returns null, so that is the value the callback receives.
     */
    public void updateSize(String titleId,
            long size, OnLoadFinished onLoadFinished) {
        startTask(updateSizeArgs(titleId, size), onLoadFinished);
        return;
    }


    // titleId変換処理
    public static void updateTitleId(Context context, String oldTitleId, String titleId) {
        // Sent through onStartCommand, and renameTitleId does the work once the task is taken.
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.updateTitleIdArgs(oldTitleId, titleId));
        context.startService(intent);
        return;
    }

    /**
     * Queued directly with startTask.
     */
    public void updateTitleId(String oldTitleId, String titleId) {
        startTask(updateTitleIdArgs(oldTitleId, titleId));
        return;
    }

    /**
     * Bound clients get a LocalBinder wrapping this instance, through which they can call the
     * instance methods that take callbacks.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate and before any doActionSeekContents call can post to it.
        handler = new Handler();
    }

    /**
     * set commands at here.<br>
     * Bundle argument keys: "dbAction" and the keys of the requested action
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Extras missing or an action not listed here means the Intent queues nothing. Actions
        // that only the instance methods build, such as "hasContents", "isInstalling", "isRevoke",
        // "getValues" and "getDownloadContentsArgs", can't be started through startService.
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String dbAction = bundle.getString("dbAction");
                if (dbAction != null
                        && (dbAction.equals("doActionSeekContents")
                                || dbAction.equals("doOnRequestInstall")
                                || dbAction.equals("doOnStartDownload")
                                || dbAction.equals("doOnStartInstall")
                                || dbAction.equals("doOnDelete")
                                || dbAction.equals("doOnCancelInstall")
                                || dbAction.equals("doOnFinishInstall")
                                || dbAction.equals("doOnFind")
                                || dbAction.equals("doOnMediaUnmount")
                                || dbAction.equals("updateTitleId")
                                || dbAction.equals("updateSize")
                                || dbAction.equals("updateLastPlay")
                                || dbAction.equals("updateProgress")
                                || dbAction.equals("updateContentId")
                                || dbAction.equals("updateRevoke")
                                || dbAction.equals("updateLocationUseConfirmationDate")
                                )) {
                    // The whole extras Bundle is queued, so every key set by the argument builders
                    // reaches onAction.
                    startTask(bundle);
                }
            }
        }
        // START_REDELIVER_INTENT makes Android deliver the last Intent again if the process is
        // killed before the service stops itself.
        return START_REDELIVER_INTENT;
    }

    /**
     * Writes LibraryTable's last_play and then inserts the title's notify URI.
     */
    public void updateLastPlay(String titleId, long currentTimeMillis) {
        startTask(lastPlayArgs(titleId, currentTimeMillis));
    }

    /**
     * Sent through onStartCommand, which accepts "updateLastPlay".
     */
    public static void updateLastPlay(Context context, String titleId, long currentTimeMillis) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.lastPlayArgs(titleId, currentTimeMillis));
        context.startService(intent);
    }

    /**
     * Writes DownloadTable's progress and then inserts the title's notify URI.
     */
    public void updateProgress(String titleId, long progress) {
        startTask(progressArgs(titleId, progress));
    }

    /**
     * Sent through onStartCommand, which accepts "updateProgress".
     */
    public static void updateProgress(Context context, String titleId, long progress) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.progressArgs(titleId, progress));
        context.startService(intent);
    }

    /**
     * Writes LibraryTable's content_id for the title.
     */
    public void updateContentID(String titleId, String contentId) {
        startTask(contentIdArgs(titleId, contentId));
    }

    /**
     * The action key here is "updateContentId", which is the string onAction compares against.
     */
    public static void updateContentID(Context context, String titleId, String contentId) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.contentIdArgs(titleId, contentId));
        context.startService(intent);
    }

    /**
     * The only entry for this action; it builds its Bundle inline, and onAction writes
     * LibraryTable's location_use_confirmation_date column.
     */
    public static void updateLocationUseConfirmationDate(Context context, final String titleId, final long locationUseConfirmationDate) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        Bundle bundle = new Bundle();
        bundle.putString("dbAction", "updateLocationUseConfirmationDate");
        bundle.putString("titleId", titleId);
        bundle.putLong("locationUseConfirmationDate", locationUseConfirmationDate);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Toggles enable on the title's MetaDataTable row, which isRevoke(...) reads back.
     */
    public void updateRevoke(String titleId, boolean isRevoke) {
        startTask(revokeArgs(titleId, isRevoke));
    }

    /**
     * Sent through onStartCommand, which accepts "updateRevoke".
     */
    public static void updateRevoke(Context context, String titleId, boolean isRevoke) {
        final Intent intent = new Intent(context, LibraryDBService.class);
        intent.putExtras(LibraryDBService.revokeArgs(titleId, isRevoke));
        context.startService(intent);
    }

    /**
     * Result is a Boolean: true when LibraryTable holds any row with enable 1.
     */
    public void hasContents(OnLoadFinished onLoadFinished) {
        Bundle bundle = new Bundle();
        bundle.putString("dbAction", "hasContents");
        startTask(bundle, onLoadFinished);
    }

    /**
     * Result is a Boolean: true when the title has a DownloadTable row with enable 1.
     */
    public void isInstalling(String titleId, OnLoadFinished onLoadFinished) {
        Bundle bundle = new Bundle();
        bundle.putString("dbAction", "isInstalling");
        bundle.putString("titleId", titleId);
        startTask(bundle, onLoadFinished);
    }

    /**
     * Result is a Boolean: the negation of "has a MetaDataTable row with enable 1", so a title
     * without any metadata row also reports true.
     */
    public void isRevoke(String titleId, OnLoadFinished onLoadFinished) {
        Bundle bundle = new Bundle();
        bundle.putString("dbAction", "isRevoke");
        bundle.putString("titleId", titleId);
        startTask(bundle, onLoadFinished);
    }

    /**
     * One quoted where clause is used for all three tables, so the callback gets at most the
     * joined row for this title, as built by queryValues.
     */
    public void getContent(String titleId, OnLoadFinished onLoadFinished) {
        String where = "title_id=" + quoteTitleId(titleId);
        startTask(getValuesArgs(where, where, where), onLoadFinished);
    }

    /**
     * The action string ends in "Args", and it has to match the onAction branch exactly. The
     * result is the list of DownloadTable rows with enable 1.
     */
    public void getDownloadContents(OnLoadFinished onLoadFinished) {
        Bundle bundle = new Bundle();
        bundle.putString("dbAction", "getDownloadContentsArgs");
        startTask(bundle, onLoadFinished);
    }

    /**
     * Each selection is reduced to "enable=0", "enable=1" or null before it reaches the provider.
     */
    public void getValuesFromAllTable(String selMeta,
            String selLib,
            String selDl,
            OnLoadFinished onLoadFinished) {
        selMeta = sanitizeEnableSelection(selMeta);
        selLib = sanitizeEnableSelection(selLib);
        selDl = sanitizeEnableSelection(selDl);

        // When all three are rejected, the query is narrowed to "title_id is null" instead of
        // being left without a selection. When at least one survives, the rejected ones go on as
        // null.
        if (selMeta == null && selLib == null && selDl == null) {
            String where = "title_id is null";
            startTask(getValuesArgs(where, where, where), onLoadFinished);
        } else {
            startTask(getValuesArgs(selMeta, selLib, selDl), onLoadFinished);
        }

    }

    /**
     * Queues the no-op pre-seek action first, then posts a StartTaskRunnable that fires 1000 ms
     * later on the handler. Requires onCreate to have run.
     */
    public void doActionSeekContents() {
        final Bundle bundle = preSeekArgs();
        startTask(bundle);
        handler.postDelayed(new StartTaskRunnable(this), 1000L);
    }

    /**
     * Only a CommandEvent callback gets the start and stop hooks. Any other OnLoadFinished is
     * still handed to the delayed StartCommandRunnable, but the pre-seek task then runs without a
     * listener.
     */
    public void doActionSeekContents(OnLoadFinished onLoadFinished) {
        final CommandEvent event = (onLoadFinished instanceof CommandEvent) ? (CommandEvent)onLoadFinished : null;

        final StopCommandListener listener;
        if (event != null) {
            listener = new StopCommandListener(this, event);
            // onStart fires on the calling thread before anything is queued.
            event.onStart();
        } else {
            listener = null;
        }

        final Bundle bundle = preSeekArgs();
        startTask(bundle, listener);
        // The runnable gets both the event (null for a plain callback) and the original callback,
        // and is posted 1000 ms after the pre-seek task is queued.
        handler.postDelayed(new StartCommandRunnable(this, event, onLoadFinished), 1000L);
    }

    /**
     * Asynchronous argument.
     *
     * @return bundle
     */
    private static Bundle preSeekArgs() {
        // onAction has an empty branch for this action, so the task does no database work.
        final Bundle bundle = new Bundle();
        bundle.putString("dbAction", "doActionPreSeekContents");
        return bundle;
    }

    /**
     * Registers the contents found on storage.
     *
     * @return null
     */
    private Void seekContents() {
        // Walks the title folders on storage, feeds each one's app info file to handleFind as a
        // non-install find, and then re-enables the LibraryTable rows of titles whose
        // DownloadTable row has enable 1. When storage isn't mounted or listing fails, nothing is
        // written.
        final ContentResolver db = this.getContentResolver();
        final ContentValues values = new ContentValues();
        if (!LocalLibraryUtils.isExternalStorageMounted()) {
            Logger.markEntry();
        } else {
            File[] files = LocalLibraryUtils.listPsmFiles(this);
            if (files == null) {
                Logger.markEntry();
            } else {
                for (File file : files) {
                    // 1. get title id
                    if (file.getName().equals("Contents") == false) {
                        // The folder name is taken as the title id. handleFind later drops any
                        // file whose parsed title_id doesn't match TITLE_ID_PATTERN.
                        String path = LocalLibraryUtils.getAppInfoPath(this, file.getName());
                        if (path != null && new File(path).exists()) {
                            // 2. register the found content
                            handleFind(findArgs(path, false));

                            // 3. sleep
                            try {
                                // A 50 ms pause after every found title, so a scan of 20 titles
                                // spends at least one second sleeping.
                                Thread.sleep(50L);
                            } catch (InterruptedException e) {
                                Logger.markStep();
                                // The interrupt flag is restored and the loop goes on. Every later
                                // sleep then throws at once, so the remaining titles are scanned
                                // without pauses.
                                Thread.currentThread().interrupt();
                            }
                        } else {
                            Logger.markEntry();
                        }
                    }
                }

                // 4. check download status
                Cursor cursor = null;
                try {
                    // This reads enable 1, not the stat column. handleFind wrote enable 0 for
                    // every title it registered during this scan, so those rows don't match here.
                    cursor = db.query(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"),
                            new String[] {
                                "title_id"
                            },
                            "enable=1", null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // 5. enable the library rows of downloading titles
                        values.put("enable", 1);
                        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
                        do {
                            String row = cursor.getString(0);
                            // Each update uses one quoted id, and all of them run between one
                            // transaction insert and one commit insert.
                            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"), values,
                                    "title_id=" + quoteTitleId(row),
                                    null);
                        } while (cursor.moveToNext());
                        Logger.markStep();
                        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs a queued Bundle and returns the value given to the request's OnLoadFinished. The write
     * actions and the seek return null, while the query actions return a list or a Boolean. An
     * unknown or null action does nothing and returns null.
     */
    @Override
    public Object onAction(Bundle params) {
        String action = params.getString("dbAction");
        Object result = null;
        Logger.markStep();

        if (action == null) {
        } else if (action.equals("doActionPreSeekContents")) {
        } else if (action.equals("doActionSeekContents")) {
            // seekContents calls handleFind, which brackets its own writes, for each title before
            // its own final bracket.
            result = seekContents();
        } else if (action.equals("doOnRequestInstall")) {
            String titleId;
            String contentId;
            String appVer;
            String name;
            String sName;
            String devName;
            String langCode;
            String regionCode;
            int needWifi;
            long size;
            long dlmId;

            final ContentValues meta;
            final ContentValues library;
            final ContentValues download;
            final ContentResolver db = this.getContentResolver();
            {
                titleId = params.getString("titleId");
                name = params.getString("name");
                sName = params.getString("sName");
                devName = params.getString("developer");
                size = params.getLong("size");
                dlmId = params.getLong("dlmId");
                contentId = params.getString("contentId");
                appVer = params.getString("appVer");
                needWifi = params.getInt("needWifi");

                // The locale is resolved when the task runs, not when it was requested, and the
                // same codes later let handleFind detect a changed locale.
                final LocaleInfo locale = LocalLibraryUtils.resolveRegion(this);
                langCode = locale.getLanguage();
                regionCode = locale.getCountry();
            }

            {
                meta = new ContentValues();

                meta.put("enable", 1);
                meta.put("title_id", titleId);
                meta.put("app_name", name);
                meta.put("app_s_name", sName);
                meta.put("dev_name", devName);
                meta.put("l_code", langCode);
                meta.put("r_code", regionCode);
                meta.put("app_ver", appVer);

            }
            {
                library = new ContentValues();

                library.put("enable", 1);
                library.put("title_id", titleId);
                library.put("content_id", contentId);
            }
            {
                download = new ContentValues();

                download.put("enable", 1);
                download.put("title_id", titleId);
                // The new download row starts at stat 0 and progress 0. doOnStartDownload,
                // doOnStartInstall, finishInstall and cancelInstall then write stat 1, 2 and 3.
                download.put("stat", 0);
                download.put("req_date", System.currentTimeMillis());
                download.put("dlm_id", dlmId);
                download.put("progress", 0);
                download.put("size", size);
                download.put("need_wifi", needWifi);
            }
            // The three inserts share one transaction and commit pair, so the metadata, library
            // and download rows are written as a unit.
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);

            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/MetaDataTable"), meta);
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"), library);
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"), download);
            Logger.markStep();
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);
        } else if (action.equals("doOnStartDownload")) {
            final ContentValues download;
            final ContentResolver db = this.getContentResolver();

            String titleId = params.getString("titleId");
            // Bundle.getLong returns 0 when the key is missing, and that value is boxed into
            // dlmId.
            Long dlmId = params.getLong("dlmId");
            {
                download = new ContentValues();

                // Only stat and dlm_id change; enable, progress and size keep their earlier
                // values.
                download.put("stat", 1);
                download.put("dlm_id", dlmId);
            }
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"),
                    download,
                    "title_id="
                    + quoteTitleId(titleId),
                    null);
            Logger.markStep();
            // This branch ends with a notify insert for the title rather than a commit insert.
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + titleId), null);

        } else if (action.equals("doOnStartInstall")) {
            final ContentValues download;
            final ContentResolver db = this.getContentResolver();

            String titleId = params.getString("titleId");
            {
                download = new ContentValues();

                // Entering the install step restarts progress at 0 for the new phase.
                download.put("stat", 2);
                download.put("progress", 0);
            }
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"),
                    download,
                    "title_id="
                    + quoteTitleId(titleId),
                    null);
            Logger.markStep();
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + titleId), null);
        } else if (action.equals("doOnDelete")) {
            String titleId = params.getString("titleId");
            final ContentResolver db = this.getContentResolver();

            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            // One quoted where clause serves all three deletes.
            String where = "title_id=" + quoteTitleId(titleId);
            db.delete(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"),
                    where,
                    null);
            db.delete(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"),
                    where,
                    null);
            db.delete(Uri.parse("content://com.ralverio.psstore.lib.db/arg/MetaDataTable"),
                    where,
                    null);
            Logger.markStep();
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);
        } else if (action.equals("doOnCancelInstall")) {
            // cancelInstall, finishInstall, handleFind and handleUpdateSize all return null, so
            // these branches pass null back.
            result = cancelInstall(params);
        } else if (action.equals("doOnFinishInstall")) {
            result = finishInstall(params);
        } else if (action.equals("doOnFind")) {
            result  = handleFind(params);
        } else if (action.equals("doOnMediaUnmount")) {
        } else if (action.equals("updateTitleId")) {
            result = renameTitleId(params);
        } else if (action.equals("updateSize")) {
            result = handleUpdateSize(params);
        } else if (action.equals("updateLastPlay")) {

            final ContentResolver db = this.getContentResolver();
            String titleId = params.getString("titleId");

            ContentValues values = new ContentValues();
            {
                // Written as given, without comparing it to the stored last_play.
                long lastPlay = params.getLong("lastPlay");
                values.put("last_play", lastPlay);
            }

            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            String where = "title_id=" + quoteTitleId(titleId);
            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"),
                    values,
                    where,
                    null);
            Logger.markStep();
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + titleId), null);

        } else if (action.equals("updateProgress")) {

            final ContentResolver db = this.getContentResolver();
            String titleId = params.getString("titleId");

            ContentValues values = new ContentValues();
            {
                long progress = params.getLong("progress");
                values.put("progress", progress);
            }

            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/DownloadTable"),
                    values,
                    "title_id="
                    + quoteTitleId(titleId),
                    null);
            Logger.markStep();
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + titleId), null);

        } else if (action.equals("updateContentId")) {

            final ContentResolver db = this.getContentResolver();
            String titleId = params.getString("titleId");

            ContentValues values = new ContentValues();
            {
                String contentId = params.getString("contentId");
                values.put("content_id", contentId);
            }

            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"),
                    values,
                    "title_id="
                    + quoteTitleId(titleId),
                    null);
            Logger.markStep();
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + titleId), null);

        } else if (action.equals("updateRevoke")) {

            final ContentResolver db = this.getContentResolver();
            String titleId = params.getString("titleId");

            ContentValues values = new ContentValues();
            {
                boolean isRevoke = params.getBoolean("isRevoke");
                // The revoke flag is stored inverted: a revoked title has enable 0.
                values.put("enable",
                        isRevoke ? 0 : 1);
            }

            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/MetaDataTable"),
                    values,
                    "title_id="
                    + quoteTitleId(titleId),
                    null);
            Logger.markStep();
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + titleId), null);

        } else if (action.equals("getDownloadContentsArgs")) {
            final ContentResolver db = this.getContentResolver();
            DownloadTableSchema ds = new DownloadTableSchema();
            // Returns the list that DownloadTableSchema.queryRows builds for rows with enable 1.
            result = ds.queryRows(db, "enable=1");
        } else if (action.equals("isInstalling")) {
            result = hasEnabledRow(params.getString("titleId"), "DownloadTable");
        } else if (action.equals("isRevoke")) {
            // Inverted, because updateRevoke stores a revoked title as enable 0.
            result = !hasEnabledRow(params.getString("titleId"), "MetaDataTable");
        } else if (action.equals("hasContents")) {
            // A null titleId makes hasEnabledRow test the whole table.
            result = hasEnabledRow(null, "LibraryTable");
        } else if (action.equals("getValues")) {
            result = queryValues(params);
        } else if (action.equals("updateLocationUseConfirmationDate")) {
            final ContentResolver db = this.getContentResolver();
            String titleId = params.getString("titleId");
            ContentValues values = new ContentValues();
            long locationUseConfirmationDate = params.getLong("locationUseConfirmationDate");
            // Stored as given in LibraryTable, followed by the title's notify URI.
            values.put("location_use_confirmation_date", locationUseConfirmationDate);
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
            db.update(Uri.parse("content://com.ralverio.psstore.lib.db/arg/LibraryTable"),
                    values,
                    "title_id="
                    + quoteTitleId(titleId),
                    null);
            Logger.markStep();
            db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + titleId), null);
        }
        Logger.markStep();
        return result;
    }

    /**
     * Moves a title's rows from oldTitleId to the new id in DownloadTable, LibraryTable and
     * MetaDataTable, with one update per table after one transaction insert. The new id goes in
     * through ContentValues; only the old id passes through quoteTitleId.
     */
    private Void renameTitleId(Bundle params) {
        final ContentResolver db = this.getContentResolver();
        String oldTitleId = params.getString("oldTitleId");
        String newTitleId = params.getString("titleId");
        final String[] tableNames = {
                "DownloadTable",
                "LibraryTable",
                "MetaDataTable"
        };
        ContentValues values = new ContentValues();
        values.put("title_id", newTitleId);
        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/transaction/"), null);
        for (int i = 0, len = tableNames.length; i < len; i++) {
            final Uri uri = Uri.parse("content://com.ralverio.psstore.lib.db/arg/" + tableNames[i]);
            // An old id that fails TITLE_ID_PATTERN becomes empty quotes in the where clause, so
            // its rows stay under the old id.
            db.update(uri, values, "title_id=" + quoteTitleId(oldTitleId), null);
        }
        Logger.markStep();
        // The notify URI is built from the new id, with no commit insert after the three updates.
        db.insert(Uri.parse("content://com.ralverio.psstore.lib.db/notify/" + newTitleId), null);
        return null;
    }
}
