/*
 * Backs the image-info table of a content provider, whose rows map a URL to a locally downloaded
 * file and its response codes. queryByCode with code 1 takes the URL from keys index 1 and
 * serialises concurrent requests for that URL through a per-URL lock object in pendingQueries.
 * queryByUrl then returns the stored row if its file still exists, or runs an HttpDownloadTask and
 * queries again. storeResponse replaces the row for a URL inside a transaction, and
 * recordTimestamp notes each file's access time in a static map shared by all instances.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.ContentUtil;
import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageInfoTable extends DatabaseTable {

    /**
     * The ordinal of EntityType.ImageInfo, so reordering that enum changes the stored type id.
     */
    public static final int typeId = EntityType.ImageInfo.ordinal();
    private static final String tableName = EntityType.ImageInfo.name();
    /**
     * Static and shared by every instance; maps the integer key parsed from a file path to its
     * last access time in milliseconds, and getTimestamps returns this same map.
     */
    private static final HashMap timestamps = new HashMap();
    /**
     * Used as the extra column list in the create-table SQL; getColumns returns a clone so callers
     * cannot change this shared array.
     */
    private static final Column[] columns = { DownloadColumn.url };
    /**
     * Maps a URL to the lock object of the thread currently querying it; an entry lives only while
     * that thread runs queryByUrl.
     */
    private final ConcurrentHashMap pendingQueries = new ConcurrentHashMap();

    public ImageInfoTable(final TlvTableRegistry registry) {
        super(registry);
    }

    public static void createTable(final SQLiteDatabase db) {
        db.execSQL(TableHelper.buildCreateTableSql(tableName, DownloadColumn.values(), columns));
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Returns the current image timestamps.
     * 
     * @return The current image timestamps
     */
    public static HashMap getTimestamps() {
        return timestamps;
    }

    @Override
    public final int getContentType() {
        return typeId;
    }

    @Override
    public final long getParentType(final Cursor cursor) {
        // Every row reports its own entity type as parent type and -1 as parent id, whatever the
        // cursor holds.
        return EntityType.ImageInfo.ordinal();
    }

    @Override
    public final long getParentId(final Cursor cursor) {
        return -1L;
    }

    @Override
    public final long[] getChildTypes() {
        return new long[0];
    }

    @Override
    public final Column[] getColumns() {
        return columns.clone();
    }

    @Override
    public final String getIdColumn() {
        return DownloadColumn._id.name();
    }

    @Override
    public final String getTableName() {
        return tableName;
    }

    @Override
    public final long insertFromTlvs(final SQLiteDatabase db, final TLV[] tlvs, final Bundle globalKeys) {
        // TLV insertion always throws; rows are written here only through storeResponse.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Cursor queryByCode(final SQLiteDatabase db, final int code, final List keys, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        Cursor result = null;
        switch (code) {
            case 1: {
                // Index 1 of keys holds the URL; a shorter list throws IndexOutOfBoundsException.
                final String url = (String) keys.get(1);
                final Object syncObj = new Object();
                // The new lock is held before it is published, so a second thread that finds it in
                // pendingQueries blocks until this thread has finished its query and removed the
                // entry.
                synchronized (syncObj) {
                    // Register the pending query so that only one thread downloads the same url at a time.
                    final Object obj = pendingQueries.putIfAbsent(url, syncObj);
                    if (obj == null) {
                        try {
                            result = queryByUrl(db, url, projection, selection, selectionArgs, sortOrder);
                        } finally {
                            // The two-argument remove drops the entry only while it still maps to
                            // this thread's lock, and finally clears it even when the query
                            // throws.
                            pendingQueries.remove(url, syncObj);
                        }
                    } else {
                        // The waiting thread then runs queryByUrl itself, which downloads again if
                        // no valid file exists by then.
                        synchronized (obj) {
                            // Wait for the pending request, then query.
                            result = queryByUrl(db, url, projection, selection, selectionArgs, sortOrder);
                        }
                    }
                }
            }
            // Case 1 falls through to here, and this branch only breaks.
            default:
                break;
        }
        return result;
    }

    /**
     * Queries for and returns a cursor for the image with the given url; if the url exists in the cache but no longer exists on disk, it is
     * treated as if it didn't exist.
     * Downloads the image when no valid cached file is found.
     */
    private Cursor queryByUrl(final SQLiteDatabase db, final String url, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        Cursor result = null;
        try {
            final SQLiteQueryBuilder builder = createQueryBuilder();
            builder.appendWhere("url="); // Prepare to escape the string...
            builder.appendWhereEscapeString(url);
            // SQLiteQueryBuilder combines the caller's selection and arguments with the appended
            // url condition using AND.
            result = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            if (result != null) {
                // Only a single matching row counts as a cached hit; zero or several rows lead to
                // a fresh download.
                if (result.getCount() == 1 && result.moveToFirst()) {
                    final String localFile = result.getString(result.getColumnIndex(DownloadColumn._data.name()));
                    if (ContentUtil.isValidPath(localFile)
                            && new File(localFile).exists()) { // Record the access time.
                        recordTimestamp(localFile, Long.valueOf(System.currentTimeMillis()));
                        return result; // Only do this when the file exists!
                    }
                }
                result.close(); // We don't need this cursor anymore. We'll return an updated one.
                result = null;
            }

            final HttpDownloadTask downloadTask = new HttpDownloadTask(db, getRegistry());
            downloadTask.setUrl(new Object[] { url });
            // run is called directly on this thread, so the query below runs after it returns.
            downloadTask.run(); // Downloads the bitmap.

            // The builder still carries the url condition, so the same filter applies; the cursor
            // may be empty if nothing was stored.
            result = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder); // Query again once the task has run.
        } catch (IllegalStateException e) {
            Logger2.logException("query", e);
        } catch (IllegalArgumentException e) {
            Logger2.logException("query", e);
        }
        return result;
    }

    @Override
    public final void onParentDeleted(final SQLiteDatabase db, final long parentId, final long parentType) {
    }

    public final void storeResponse(final SQLiteDatabase db, final String uri, final String localUri, final int responseCode, final int httpResponseCode) {
        try {
            final ContentValues values = new ContentValues();
            values.put(DownloadColumn.url.name(), uri);
            values.put(DownloadColumn._data.name(), localUri);
            values.put(DownloadColumn.ResponseCode.name(), Integer.valueOf(responseCode));
            // The HTTP status is stored only for this one response code; for other codes that
            // column is left unset.
            if (responseCode == -2146959289) {
                values.put(DownloadColumn.HttpResponseCode.name(), Integer.valueOf(httpResponseCode));
            }

            // Deleting and inserting in one transaction keeps at most one row per URL, which the
            // single-row check in queryByUrl depends on.
            db.beginTransaction();
            deleteWhere(db, "url=?", new String[] { uri }, false); // delete single result
            insertRow(db, values, false);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Logger2.logException("doRun_TableModel", e);
        } finally {
            // This also runs after a caught RuntimeException, when setTransactionSuccessful was
            // not reached, so the delete and the insert are rolled back together.
            db.endTransaction();
        }
    }

    public final synchronized void recordTimestamp(final String localUri, final Long timestamp) {
        // A null key records nothing; a key that is not numeric makes Integer.valueOf throw
        // NumberFormatException.
        final String key = ContentUtil.getKeyFromPath(localUri);
        if (key != null) {
            timestamps.put(Integer.valueOf(key), timestamp);
        }
    }
}
