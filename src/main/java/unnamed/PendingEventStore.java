/*
 * Keeps a SQLite queue of analytics events in the pending_event table. addEvent stores the event
 * name and its parameters joined into one encoded string, then trims old rows. popNext returns the
 * row with the lowest id, decodes its parameters and deletes that row. Each method opens a
 * writable database through the helper and closes it before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.ralverio.psstore.util.Logger;

class PendingEventStore {
	static final String TAG = PendingEventStore.class.getSimpleName();
	
	private static final String[] COLUMNS = {
		"_id", 
		"event_spec_name", 
		"event_params"
	};
	
	private static final String LAST_ID_QUERY = SQLiteQueryBuilder.buildQueryString(false, "pending_event", new String[] {"MAX(_id)"}, null, null, null, null, null);
	private static final String[] NO_ARGS = new String[0];
	
	private final Context context;
	private PendingEventDbHelper helper;
	
	/**
	 * Uri.encode escapes commas, so the comma joins cannot clash with parameter text: {"a,b","c"}
	 * becomes "a%2Cb,c". A null array stores null and an empty array stores "".
	 */
	private static String joinEncoded(String[] params) {
		String joinedEncoded;
		if (params == null) {
			joinedEncoded = null;
		} else {
			StringBuilder builder = new StringBuilder();
			for (String param : params) {
				String encoded = Uri.encode(param);
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(encoded);
			}
			joinedEncoded = builder.toString();
		}
		return joinedEncoded;
	}
	
	private static String[] splitDecoded(String joinedEncoded) {
		String[] params;
		if (joinedEncoded == null) {
			params = null;
		} else {
			// The -1 limit keeps trailing empty parts, so "a," gives {"a",""}, and "" gives one
			// empty string rather than an empty array.
			params = joinedEncoded.split(",", -1);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					params[i] = Uri.decode(params[i]);
				}
			}
		}
		return params;
	}
	
	public PendingEventStore(Context parent) {
		// Holds the application context, which outlives the caller's context.
		this.context = parent.getApplicationContext();
		this.helper = new PendingEventDbHelper(this.context);
	}
	
	public final int clearAll() {
		SQLiteDatabase db = this.helper.getWritableDatabase();
		int rowCount = db.delete("pending_event", null, null);
		Logger.markStep();
		db.close();
		return rowCount;
	}
	
	public final boolean addEvent(AnalyticsEvent eventSpec, String[] params) {
		boolean success;

		SQLiteDatabase db = this.helper.getWritableDatabase();
		// Build row values
		ContentValues values = new ContentValues();
		values.put("event_spec_name", eventSpec.name());
		values.put("event_params", joinEncoded(params));
		// Insert new row
		long newId = db.insert("pending_event", null, values);
		Logger.markStep();

		// When the insert fails with -1, the trim is skipped and false is returned.
		if (newId == -1L) {
			db.close();
			success = false;
		} else {
			// Drop rows more than 600 ids older than the newest one
			String whereClause = Brackets.wrap(LAST_ID_QUERY);
			whereClause = whereClause + "-" + String.valueOf(600);
			whereClause = Brackets.wrap(whereClause);
			// The clause compares each _id with MAX(_id) - 600. With a newest id of 1000 it
			// removes ids up to 400, leaving ids 401 to 1000.
			whereClause = "_id<=" + whereClause;
			int count = db.delete("pending_event", whereClause, NO_ARGS);
			Logger.markStep();
			Logger.markStep();
			db.close();
			success = true;
		}
		return success;
	}

	public final PendingEvent popNext() {
		PendingEvent resultEvent = null;
		SQLiteDatabase db = this.helper.getWritableDatabase();
		// Select first row
		Cursor cursor = db.query("pending_event", COLUMNS, null, null, null, null, "_id", "1");
		if (cursor != null) {
			// Fetch first row
			if (cursor.moveToFirst()) {
				long eventId = cursor.getLong(cursor.getColumnIndex("_id"));
				String specName = cursor.getString(cursor.getColumnIndex("event_spec_name"));
				String joinedParams = cursor.getString(cursor.getColumnIndex("event_params"));
				Logger.markStep();
				resultEvent = new PendingEvent(eventId, specName, splitDecoded(joinedParams));
			}
			cursor.close();
		}

		if (resultEvent != null) {
			// Remove row from table
			String whereClause = "_id=" + String.valueOf(resultEvent.getId());	
			int count = db.delete("pending_event", whereClause, NO_ARGS);
			Logger.markStep();
		}

		db.close();
		return resultEvent;
	}
}
