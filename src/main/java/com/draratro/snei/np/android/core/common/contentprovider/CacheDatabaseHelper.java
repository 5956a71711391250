package com.draratro.snei.np.android.core.common.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draratro.snei.np.nativeclient.NativeClient;

/**
 * Open helper of a cache database: the subclass names its tables, and how they are created,
 * dropped, cleared and rebuilt when a session of an API type starts.
 */
public abstract class CacheDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade, which drops and recreates every table, so all cached rows are
     * lost.
     */
    private static final int DATABASE_VERSION = 1;

    protected CacheDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        // Only the first helper built in the process sets the image and content directories. Later
        // calls leave them unchanged.
        ImageCache.initialize(context);
        ContentStorage.initialize(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * The cache holds only copies of server data, so an old schema is dropped and built anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        createTables(db);
    }

    /**
     * Must create every table that dropTables drops, so an upgrade leaves a complete schema.
     */
    protected abstract void createTables(SQLiteDatabase db);

    protected abstract void dropTables(SQLiteDatabase db);

    /**
     * Removes cached entries; null names mean every entry.
     */
    protected abstract void clearCache(String[] cacheNames);

    /**
     * The entity types whose tables this helper owns.
     */
    protected abstract EntityType[] getEntityTypes();

    /**
     * Called when a session of the given API type starts.
     */
    public abstract void refreshForApiType(NativeClient.ApiType apiType);

    /**
     * Called after refreshForApiType has rebuilt the tables. Nothing is kept in memory here, so
     * the base class has nothing to drop.
     */
    protected void onTablesRecreated() {
    }
}
