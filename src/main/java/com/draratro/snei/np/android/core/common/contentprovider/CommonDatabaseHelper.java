package com.draratro.snei.np.android.core.common.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draratro.snei.np.nativeclient.NativeClient;

import unnamed.DatabaseTable;
import unnamed.FiveStarRatingTable;
import unnamed.ImageInfoTable;
import unnamed.NsxManifestTable;
import unnamed.TlvTableRegistry;

/**
 * Database helper that creates, drops and clears the tables of the common provider.
 */
public final class CommonDatabaseHelper extends CacheDatabaseHelper {

	/**
	 * clearCache looks each table up by this list's ordinals, so it must name the same tables as
	 * createTables.
	 */
	private static final EntityType[] entityTypes = { EntityType.ImageInfo, EntityType.NSXManifest,
		EntityType.FiveStarRating };

	/**
	 * The registry must already hold its tables, or clearCache finds none and clears nothing.
	 */
	private final TlvTableRegistry cacheDefinition;

	public CommonDatabaseHelper(Context context, TlvTableRegistry cacheDefinition, String dbName) {
		super(context, dbName);
		this.cacheDefinition = cacheDefinition;
	}

	@Override
	protected final void createTables(SQLiteDatabase db) {
		ImageInfoTable.createTable(db);
		NsxManifestTable.createTable(db);
		FiveStarRatingTable.createTable(db);
	}

	/**
	 * Must list the same tables as createTables.
	 */
	@Override
	protected final void dropTables(SQLiteDatabase db) {
		ImageInfoTable.dropTable(db);
		NsxManifestTable.dropTable(db);
		FiveStarRatingTable.dropTable(db);
	}

	/**
	 * The names given are those of game cache entries; only a clear of everything (null) empties
	 * these tables.
	 */
	@Override
	protected final void clearCache(String[] cacheNames) {
		// Any non-null array, even an empty one, leaves these tables untouched.
		if (cacheNames != null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		// One transaction, so either all three tables are emptied or, if a delete throws, none
		// are.
		db.beginTransaction();
		try {
			for (EntityType type : entityTypes) {
				DatabaseTable table = cacheDefinition.getTableByKey(type.ordinal());
				// A type with no table in the registry is skipped.
				if (table != null) {
					table.deleteWhere(db, null, null, false);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	protected final EntityType[] getEntityTypes() {
		return entityTypes;
	}

	/**
	 * Images, manifests and ratings do not depend on the signed-in session, so a new session
	 * keeps them.
	 */
	@Override
	public final void refreshForApiType(NativeClient.ApiType apiType) {
	}
}
