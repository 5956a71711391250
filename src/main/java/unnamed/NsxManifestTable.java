/*
 * Serves manifest rows cached from HTTP and keyed by URL. queryByCode with code 2 reads the URL at
 * keys index 1 and calls queryWithRefresh. That method reads the stored row's LastModified,
 * LastUpdated and HTTP status, and runs a ContentDownloadTask when the row is missing, the stored
 * status is not 200, or the entry is older than 30 minutes. It then queries again with the
 * caller's projection, selection and sort order. queryNsxManifest builds the URL filter from the
 * columns array, and insertFromTlvs stores nothing and returns 0.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.os.SystemClock;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

public final class NsxManifestTable extends DatabaseTable {

    private static final int typeId = EntityType.NSXManifest.ordinal();
    private static final String tableName = EntityType.NSXManifest.name();
    /**
     * The array is empty, so getChildTypes reports no child types; a clone is returned to protect
     * it.
     */
    private static final long[] indexIds = new long[0];
    private static final Column[] columns = { HttpCacheColumns.URL };

    public NsxManifestTable(final TlvTableRegistry registry) {
        super(registry);
    }

    public static void createTable(final SQLiteDatabase db) {
        db.execSQL(TableHelper.buildCreateTableSql(tableName, HttpCacheColumns.values(), columns));
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    @Override
    public final int getContentType() {
        return typeId;
    }

    @Override
    public final long getParentType(final Cursor cursor) {
        // Every row reports 0 as its parent type and parent id, whatever the cursor holds.
        return 0;
    }

    @Override
    public final long getParentId(final Cursor cursor) {
        return 0;
    }

    @Override
    public final long[] getChildTypes() {
        return indexIds.clone();
    }

    @Override
    public final Column[] getColumns() {
        return columns.clone();
    }

    @Override
    public final String getIdColumn() {
        return HttpCacheColumns._id.name();
    }

    @Override
    public final String getTableName() {
        return tableName;
    }

    @Override
    public final long insertFromTlvs(final SQLiteDatabase db, final TLV[] tlvs, final Bundle globalKeys) {
        return 0;
    }

    @Override
    public final Cursor queryByCode(final SQLiteDatabase db, final int code, final List keys, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        Cursor result = null;
        switch (code) {
            case 2: {
                final String url = (String) keys.get(1);
                result = queryWithRefresh(db, url, projection, selection, selectionArgs, sortOrder);
            }
            break;
            default:
                break;
        }
        return result;
    }

    @Override
    public final void onParentDeleted(final SQLiteDatabase db, final long parentId, final long parentType) {
    }

    private Cursor queryWithRefresh(final SQLiteDatabase db, final String url, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        Cursor result = null;
        Cursor cursor = null;
        try {
            cursor = queryNsxManifest(db, url, null, null, null, null);

            // These defaults apply when the lookup returns null: lastModified -1 and status 200,
            // so the age test alone decides the refresh.
            long lastUpdated = -1, lastModified = -1, statusCode = 200;
            boolean forceUpdate = false;
            if (cursor != null) {
                // Zero rows or several rows force a download.
                if ((cursor.getCount() == 1) && cursor.moveToFirst()) {
                    lastModified = cursor.getLong(cursor.getColumnIndex(HttpCacheColumns.LastModified.name()));
                    lastUpdated = cursor.getLong(cursor.getColumnIndex(HttpCacheColumns.LastUpdated.name()));
                    statusCode = cursor.getInt(cursor.getColumnIndex(HttpCacheColumns.HttpResponseCode.name()));
                } else {
                    forceUpdate = true;
                }
            }

            if (!forceUpdate) {
                forceUpdate = statusCode != 200;
                // For example, with lastModified 1,000,000 and elapsedRealtime 2,900,000, age is
                // 1,900,000 ms, which is above 1,800,000, so a refresh runs.
                final long age = SystemClock.elapsedRealtime() - lastModified;
                // A zero or negative age never triggers a refresh by itself.
                if (0L < age && age > 1800000L) { // older than 30 minutes
                    forceUpdate = true;
                }
            }
            if (forceUpdate) {
                final ContentDownloadTask task = new ContentDownloadTask(db, getRegistry());
                // Passes the url and the stored timestamps, or -1 for each when no row was read;
                // the fourth slot is null.
                task.configure(new Object[] { url, Long.valueOf(lastModified), Long.valueOf(lastUpdated), null });
                task.run();
            }
            // The second query runs whether or not a download happened, so it reflects anything
            // the task stored.
            result = queryNsxManifest(db, url, projection, selection, selectionArgs, sortOrder);
        } catch (IllegalStateException e) {
            Logger2.logException("queryAndGetNsxManifest", e);
        } catch (IllegalArgumentException e) {
            Logger2.logException("queryAndGetNsxManifest", e);
        } finally {
            // Only the lookup cursor is closed here; the returned cursor belongs to the caller.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private Cursor queryNsxManifest(final SQLiteDatabase db, final String url, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        Cursor result = null;
        try {
            final SQLiteQueryBuilder builder = createQueryBuilder();
            // The filter is built from the columns array, whose only entry is the URL column.
            final String where = TableHelper.buildWhereValues(columns, url);
            builder.appendWhere(where);
            result = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (IllegalStateException e) {
            Logger2.logException("queryNsxManifest", e);
        } catch (IllegalArgumentException e) {
            Logger2.logException("queryNsxManifest", e);
        }
        return result;
    }
}
