package com.draratro.snei.np.android.core.common.contentprovider;

import android.database.Cursor;
import android.os.Bundle;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Cursor factory of the cache tables' query builders. The tables hand a query's outcome (its
 * "ResponseCode") to the cursor through respond(Bundle); the cursor keeps that bundle as its extras,
 * where the query handlers read it.
 */
public final class ProviderCursorFactory implements SQLiteDatabase.CursorFactory {
    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // Every query built with this factory gets a RespondingCursor, so respond works on its
        // results.
        return new RespondingCursor(masterQuery, editTable, query);
    }

    /** A SQLite cursor whose extras are the bundle last handed to respond. */
    static final class RespondingCursor extends SQLiteCursor {
        RespondingCursor(SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
            super(driver, editTable, query);
        }

        @Override
        public Bundle respond(Bundle extras) {
            // Each call replaces the earlier extras instead of merging with them. The caller gets
            // back the same bundle it passed.
            setExtras(extras);
            return extras;
        }
    }
}
