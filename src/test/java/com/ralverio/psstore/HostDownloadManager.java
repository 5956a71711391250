package com.ralverio.psstore;

import android.app.DownloadManager;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's DownloadManager rows, on Robolectric's: a query answers a cursor that, like Android's,
 * takes content observers, hears the row changes that Host's download provider notifies, reads its
 * rows again on requery and carries each row's reason (set by Host's download provider), and
 * numbers rows from 1.
 * Registered for every run in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {
    /** The download provider's rows, whose changes it notifies (as .../my_downloads/<id>). */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * A row without an entry reports reason 0.
     */
    private static final Map<Long, Integer> reasons = new ConcurrentHashMap<>();

    /** The reason DownloadManager gives for a row (e.g. DownloadManager.ERROR_INSUFFICIENT_SPACE). */
    public static void setReason(long id, int reason) {
        reasons.put(id, reason);
    }

    @Resetter
    public static void reset() {
        // Robolectric's requests are cleared too, so every test starts with no rows.
        ShadowDownloadManager.reset();
        reasons.clear();
    }

    /** Android's download provider numbers its rows from 1 (Robolectric's from 0). */
    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        // Robolectric's first id is 0; that slot is dropped and the request is enqueued again, so
        // the first row gets id 1.
        if (id == 0) {
            super.remove(id);
            id = super.enqueue(request);
        }
        return id;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new Rows(query);
    }

    /** As Android's cursor over the download provider's rows: it hears their changes, and requery reads them again. */
    private final class Rows extends AbstractCursor {
        private final DownloadManager.Query query;
        private Cursor rows;

        Rows(DownloadManager.Query query) {
            this.query = query;
            rows = read(query);
            // Host notifies .../my_downloads/<id>, which falls under this URI, so observers hear
            // each row change.
            setNotificationUri(RuntimeEnvironment.getApplication().getContentResolver(), CONTENT_URI);
        }

        @Override
        public boolean requery() {
            // The rows are read again before super.requery, which tells the observers that the
            // data changed.
            rows = read(query);
            return super.requery();
        }

        private Cursor row() {
            // The snapshot keeps its own position, so every getter first moves it to this cursor's
            // position.
            rows.moveToPosition(getPosition());
            return rows;
        }

        @Override public int getCount() { return rows.getCount(); }
        @Override public String[] getColumnNames() { return rows.getColumnNames(); }
        @Override public String getString(int column) { return row().getString(column); }
        @Override public short getShort(int column) { return row().getShort(column); }
        @Override public int getInt(int column) { return row().getInt(column); }
        @Override public long getLong(int column) { return row().getLong(column); }
        @Override public float getFloat(int column) { return row().getFloat(column); }
        @Override public double getDouble(int column) { return row().getDouble(column); }
        @Override public boolean isNull(int column) { return row().isNull(column); }
    }

    private Cursor read(DownloadManager.Query query) {
        String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
            DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
            DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_TITLE,
            DownloadManager.COLUMN_DESCRIPTION, DownloadManager.COLUMN_MEDIA_TYPE};
        MatrixCursor rows = new MatrixCursor(columns);
        // Robolectric's cursor is closed; the MatrixCursor copy stays readable after it.
        try (Cursor found = super.query(query)) {
            while (found.moveToNext()) {
                long id = found.getLong(found.getColumnIndex(DownloadManager.COLUMN_ID));
                // A row without a reason set by setReason reports 0.
                Integer reason = reasons.get(id);
                // The values must follow the order of the columns array above.
                rows.addRow(new Object[] {id, found.getInt(found.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                    reason == null ? 0 : reason, found.getLong(found.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                    found.getLong(found.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                    found.getString(found.getColumnIndex(DownloadManager.COLUMN_URI)),
                    found.getString(found.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)),
                    found.getString(found.getColumnIndex(DownloadManager.COLUMN_TITLE)),
                    // Android's provider keeps "" for a request without a description
                    getRequest(id) == null || shadowOf(getRequest(id)).getDescription() == null ? ""
                            : shadowOf(getRequest(id)).getDescription().toString(),
                    getRequest(id) == null || shadowOf(getRequest(id)).getMimeType() == null ? null
                            : shadowOf(getRequest(id)).getMimeType().toString()});
            }
        }
        return rows;
    }
}
