/*
 * Stores one SearchInfo row per search, keyed by store type, sort method, query key and query
 * value, along with the total result count. It owns SearchContent links as children. A query for a
 * window of results first checks that row and ProductRelationTable.isRangeComplete. If the window
 * is not yet stored, it runs SearchProductsTask synchronously before reading the table, and it
 * reports the task status on the returned cursor. insertFromTlvs saves the search row and then
 * hands the range of result TLVs to be stored under it.
 */
package unnamed;

import static unnamed.SearchInfoColumns.QueryKey;
import static unnamed.SearchInfoColumns.QueryValue;
import static unnamed.SearchInfoColumns.SortMethod;
import static unnamed.SearchInfoColumns.StoreType;
import static unnamed.SearchInfoColumns.TotalCountOfResult;
import static unnamed.SearchInfoColumns._id;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

public final class SearchInfoTable extends DatabaseTable {

	private static final int contentType = EntityType.SearchInfo.ordinal();
	private static final String tableName = EntityType.SearchInfo.name();
	
	private static final long[] childTypes = {EntityType.SearchContent.ordinal()};

	/**
	 * Lookup key for findId, in the order that the where clause in querySearchProducts supplies
	 * values.
	 */
	private static final Column[] columns = {
		StoreType, SortMethod, QueryKey, QueryValue
	};
	
	private static final Column[] idColumns = { _id };

	private static final String childWhereFormat =
		TableHelper.buildWhereEquals(idColumns);

	/**
	 * Returns a cursor over the matching search row with the caller's projection, or null when a
	 * state or argument error is caught. The probe cursor c is closed in finally, while the
	 * returned cursor is left for the caller to close.
	 */
	private Cursor querySearchProducts(SQLiteDatabase db, final int type, 
			String storeType, String sortType, String queryVal, 
			int rangeStart, int rangeSize, 
			String[] columns, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = null;

		try {
			// Stays 0 when no fetch is needed.
			int status = 0;
		
			SQLiteQueryBuilder qb = createQueryBuilder();
			qb.appendWhere(TableHelper.buildWhereValues(
				SearchInfoTable.columns, type, storeType, sortType, queryVal));
	
			c = qb.query(db,
				new String[] { _id.name(), TotalCountOfResult.name() }, 
				null, null, null, null, null);
			// run the search task unless the info row exists and already holds the whole range
			if ((c == null) || (c.getCount() != 1) || !c.moveToFirst() || 
				!ProductRelationTable.isRangeComplete(db, 
				c.getLong(0), rangeStart, rangeSize, c.getLong(1))) {
				SearchProductsTask task = new SearchProductsTask(db, getRegistry());
				task.setArguments(type, storeType, sortType, queryVal, rangeStart, rangeSize);
				task.run();
				status = task.getStatus();
			}
			
			// The same builder and where clause are reused after any task run, so this read sees
			// the table as the task left it.
			Cursor result = qb.query(db, columns, selection, selectionArgs, null, null, sortOrder);
			if (result != null) {
				Bundle response = new Bundle();
				// The status reaches the caller through Cursor.respond; the reply Bundle it
				// returns is not used.
				response.putInt("ResponseCode", status);
				result.respond(response);
			}

			return result;
		} catch (IllegalStateException e) {
			Logger2.logException("querySearchProducts", e);
		} catch (IllegalArgumentException e) {
			Logger2.logException("querySearchProducts", e);
		} finally {
			if (c != null) 
				c.close();
		}
		return null;
	}
	
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(TableHelper.buildCreateTableSql(tableName, SearchInfoColumns.values(), columns));
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	public SearchInfoTable(TlvTableRegistry registry) {
		super(registry);
	}

	@Override
	public final long getParentId(Cursor cursor) {
		// Search rows have no parent, and getParentType returns this table's own type, so
		// collectChildIds records them and stops climbing.
		return (-1);
	}

	@Override
	public final long getParentType(Cursor cursor) {
		return EntityType.SearchInfo.ordinal();
	}
	
	@Override
	public final long[] getChildTypes() {
		return childTypes.clone();
	}

	@Override
	public final int getContentType() {
		return contentType;
	}

	@Override
	public final Column[] getColumns() {
		return columns.clone();
	}

	@Override
	public final String getTableName() {
		return tableName;
	}
	
	@Override
	public final String getIdColumn() {
		return _id.name();
	}

	@Override
	public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle where) {
		// Requires a TLV array whose first element is a RangeTLV, and a where Bundle carrying all
		// four search keys. StoreType is read as a long and the other keys as strings. With search
		// on, repeating an existing search reuses its row id. The range TLVs are then passed to
		// TableHelper.insertRangeTlvs with SearchContent as the child type, and with this table's
		// type and the row id as the parent keys.
		if ((tlvs == null) || (tlvs.length <= 0)) 
			throw new IllegalArgumentException();
		
		if ((where == null) || 
				!where.containsKey(StoreType.name()) || 
				!where.containsKey(SortMethod.name()) || 
				!where.containsKey(QueryKey.name()) || 
				!where.containsKey(QueryValue.name()))
			throw new IllegalArgumentException();
		
		RangeTLV infoTLV = (RangeTLV)tlvs[0];
		
		// Guards against a null first element.
		if (infoTLV == null) 
			return -1;
		
		ContentValues values = new ContentValues();
		values.put(StoreType.name(), 
			where.getLong(StoreType.name()));
		values.put(SortMethod.name(), 
			where.getString(SortMethod.name()));
		values.put(QueryKey.name(), 
			where.getString(QueryKey.name()));
		values.put(QueryValue.name(), 
			where.getString(QueryValue.name()));
		values.put(TotalCountOfResult.name(), 
			infoTLV.getTotalCountOfResult());
		
		long refId = insertRow(db, values, true);
		if (refId == (-1)) 
			return -1;
		
		TableHelper.insertRangeTlvs(db, 
			getRegistry(), infoTLV, EntityType.SearchContent.ordinal(), getContentType(), refId);
		
		return refId;
	}
	
	@Override
	public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentType) {
	}

	@Override
	public final Cursor queryByCode(SQLiteDatabase db, int code, 
			List<String> segments, String[] columns, 
			String selection, String[] selectionArgs, String order) {
		Cursor cursor = null;

		// Codes other than the two handled here return null.
		switch (code) {
			case 4194305: {
				// The StoreType value used is the registry's store type, not a URI segment.
				final int type = getRegistry().getStoreType();
				cursor = querySearchProducts(db, type, 
					segments.get(1), // sort method 
					segments.get(2), // query key 
					segments.get(3), // query value 
					Integer.parseInt(segments.get(4)), // offset 
					Integer.parseInt(segments.get(5)), // limit 
					columns, selection, selectionArgs, order);
				break;
			}
			case 4198401: {
				// Segment 1 is the search row id, and the clause matches that single row by _id.
				final long id = Long.parseLong(segments.get(1));
				SQLiteQueryBuilder qb = createQueryBuilder();
				qb.appendWhere(String.format(childWhereFormat, id));
				cursor = qb.query(db, columns, selection, selectionArgs, null, null, order);
				break;
			}
			default:
				break;
		}
		return cursor;
	}
	
}
