/*
 * Opens start_content.db at schema version 1 and creates the cache_table used by TicketCache, with
 * an auto-increment id, an optional user id, and a required entitlement id, ticket blob and update
 * time.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralverio.psstore.util.Logger;

final class TicketDbHelper extends SQLiteOpenHelper {

	TicketDbHelper(Context context) {
		this(context, "start_content.db");
	}

	private TicketDbHelper(Context context, String dbName) {
		super(context, dbName, null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS cache_table (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "user_id TEXT,"
				+ "entitlement_id TEXT NOT NULL," + "ticket_data BLOB NOT NULL," + "last_update LONG NOT NULL" + ")");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Logger.markEntry();

		// An upgrade drops and recreates the table, so all cached tickets are discarded.
		db.execSQL("DROP TABLE IF EXISTS cache_table");
		db.execSQL("CREATE TABLE IF NOT EXISTS cache_table (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "user_id TEXT,"
				+ "entitlement_id TEXT NOT NULL," + "ticket_data BLOB NOT NULL," + "last_update LONG NOT NULL" + ")");
	}
}
