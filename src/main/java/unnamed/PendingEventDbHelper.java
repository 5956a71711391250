/*
 * Opens the SQLite database nsx_event.db at schema version 1. It holds a pending_event table with
 * an autoincrement id, a required event spec name and optional params text.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PendingEventDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "nsx_event.db";

    public PendingEventDbHelper(Context context) {
        this(context, DATABASE_NAME);
    }

    private PendingEventDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // IF NOT EXISTS makes this statement harmless when the table is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS pending_event (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, event_spec_name TEXT NOT NULL, event_params TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String tag = PendingEventStore.TAG;
        Object[] versions = {oldVersion, newVersion};
        com.ralverio.psstore.util.Logger.markStep();
        // Any version change drops the table with its rows and then recreates the same schema, so
        // queued events are lost.
        database.execSQL("DROP TABLE IF EXISTS pending_event");
        database.execSQL("CREATE TABLE IF NOT EXISTS pending_event (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, event_spec_name TEXT NOT NULL, event_params TEXT)");
    }
}
