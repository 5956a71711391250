/*
 * Base class for the provider's SQLite tables. Subclasses supply the table name, id and key
 * columns, content type, parent references and child types, and this class builds insert, lookup
 * and delete logic on top of them. Row keys travel in a Bundle under the RowKey names. Deletion
 * cascades: deleteWhere first asks each child table, found through the shared TlvTableRegistry, to
 * drop rows tied to the rows about to go, and only then deletes them. collectChildIds climbs
 * parent links through the registry until it reaches a table whose rows name their own type as
 * parent.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.ProviderCursorFactory;
import com.draratro.snei.np.android.core.common.contentprovider.RowKey;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DatabaseTable {

	public static String getStringValue(StringTLV tlv) {
		// A null TLV maps to an empty string rather than throwing.
		return (tlv == null) 
			? "" 
			: tlv.getValue();
	}
	
	public static void putRowKeys(Bundle bundle, long fkTag, long fkId, long itemIndex) {
		if (bundle == null) 
			return;
	
		// Clearing first drops any earlier keys, so the Bundle holds exactly these three
		// afterwards; a null Bundle is ignored.
		bundle.clear();
		bundle.putLong(RowKey.FK_tag.name(), fkTag);
		bundle.putLong(RowKey.FK_id.name(), fkId);
		bundle.putLong(RowKey.ItemIndex.name(), itemIndex);
	}

	/**
	 * Checks only the two foreign-key entries; hasAllKeys also requires the item index.
	 */
	public static boolean hasFkKeys(Bundle bundle) {
		return ((bundle != null) && bundle.containsKey(RowKey.FK_tag.name()) && 
				bundle.containsKey(RowKey.FK_id.name()));
	}
	public static boolean hasAllKeys(Bundle bundle) {
		return ((bundle != null) && bundle.containsKey(RowKey.FK_tag.name()) && 
			bundle.containsKey(RowKey.FK_id.name()) && bundle.containsKey(RowKey.ItemIndex.name()));
	}

	/**
	 * Bundle.getLong yields 0 for an absent key, so check hasFkKeys or hasAllKeys first; a null
	 * Bundle throws.
	 */
	public static long getFkTag(Bundle bundle) {
		return bundle.getLong(RowKey.FK_tag.name());
	}

	public static long getFkId(Bundle bundle) {
		return bundle.getLong(RowKey.FK_id.name());
	}

	public static long getItemIndex(Bundle bundle) {
		return bundle.getLong(RowKey.ItemIndex.name());
	}

	/**
	 * Queries in these tables are built on this, so their cursors come from ProviderCursorFactory.
	 */
	protected static SQLiteQueryBuilder tableQueryBuilder(String tableName) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setCursorFactory(new ProviderCursorFactory());
		qb.setTables(tableName);
		return qb;
	}

	/**
	 * Maps a content type to its table; used to reach parent and child tables during cascades and
	 * the parent walk.
	 */
	private final TlvTableRegistry registry;
	
	public DatabaseTable(TlvTableRegistry registry) {
		this.registry = registry;
	}
	
	public abstract int getContentType();

	public final TlvTableRegistry getRegistry() {
		return registry;
	}
	
	public abstract long getParentId(Cursor cursor);

	public abstract long getParentType(Cursor cursor);

	public abstract long[] getChildTypes();

	public final long replaceRow(SQLiteDatabase db, ContentValues values) {
		// -1 is returned when the replace hits a constraint violation, which is logged.
		long refId = (-1);
		try {
			refId = db.replace(getTableName(), null, values);
		} catch (SQLiteConstraintException e) {
			Logger2.logException("replace", e);
		}
		return refId;
	}
	
	/**
	 * Finds the row that matches values on every key column from getColumns and returns its id, or
	 * -1 on no match, several matches or an error; used after an insert conflict.
	 */
	private long findId(SQLiteDatabase db, ContentValues values) {
		long id = (-1);
		Cursor c = null;

		try {
			SQLiteQueryBuilder qb = tableQueryBuilder(getTableName());
			
			final Column[] keys = getColumns();
			final ArrayList<Object> keyValues = new ArrayList<Object>();
			for (int i = 0, m = keys.length; i < m; i++) {
				keyValues.add(values.get(keys[i].getColumnName()));
			}
			qb.appendWhere(TableHelper.buildWhereValues(keys, keyValues.toArray(new Object[keyValues.size()])));
			
			c = qb.query(db, new String[]{ getIdColumn() }, null, null, null, null, null);
			// Only a unique match counts; with two or more matching rows the id stays -1.
			if ((c != null) && (c.getCount() == 1) && c.moveToFirst())
				id = c.getLong(0);
		} catch (SQLiteException e) {
			Logger2.logException("find", e);
		} catch (IllegalStateException e) {
			Logger2.logException("find", e);
		} finally {
			if (c != null) c.close();
		}
		
		return id;
	}
	
	/**
	 * With search set, a constraint violation such as a duplicate key is resolved by looking up
	 * the clashing row, so the caller gets the existing id instead of -1. Without search, the
	 * conflict returns -1 without logging. Other SQLite errors are logged and also give -1.
	 */
	public final long insertRow(SQLiteDatabase db, ContentValues values, boolean search) {
		long refId = (-1);
		try {
			refId = db.insertOrThrow(getTableName(), null, values);
		} catch (SQLiteConstraintException e) {
			if (search) 
				refId = findId(db, values);
		} catch (SQLiteException e) {
			Logger2.logException("insert", e);
		}
		return refId;
	}
	
	public abstract long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle where);

	public abstract Cursor queryByCode(SQLiteDatabase db, int code, 
		List<String> segments, String[] columns, 
		String selection, String[] selectionArgs, String order);
	
	public abstract Column[] getColumns();
	
	public abstract String getTableName();

	public abstract String getIdColumn();

	public final void deleteById(SQLiteDatabase db, long id) {
		// The id is bound as a string argument, and the delete cascades to child tables.
		deleteWhere(db, getIdColumn() + "=?", new String[]{ id + "" }, true);
	}
	
	public abstract void onParentDeleted(SQLiteDatabase db, long parentId, long parentType);

	/**
	 * Has no effect here; subclasses may add ids of their own children to the map.
	 */
	public void collectExtraChildIds(final SQLiteDatabase db, 
			final String[] childTypes, final HashMap<Long, ArrayList<Long>> childIdsMap) {
	}
	
	/**
	 * Must run while the matching rows still exist, which is why deleteWhere calls it before
	 * deleting. For each matching id it notifies each registered child table and passes this
	 * table's content type as the parent type. Child types missing from the registry are skipped.
	 */
	public void deleteChildrenWhere(SQLiteDatabase db, String selection, String[] selectionArgs) {
		Cursor c = null;
		
		try {
			final long[] cts = getChildTypes();
			// A table without children has nothing to notify.
			if (cts == null) return;
			
			c = tableQueryBuilder(getTableName()).query(
				db, new String[] { getIdColumn() }, selection, selectionArgs, null, null, null);
			boolean nextRow = c.moveToFirst();
			while (nextRow) {
				final long id = c.getLong(0);
				for (long ct: cts) {
					DatabaseTable table = registry.getTableByKey(ct);
					if (table != null) table.onParentDeleted(db, id, getContentType());
				}
				nextRow = c.moveToNext();
			}
		} catch (IllegalStateException e) {
			Logger2.logException("notifyDeleteToChildren", e);
		} catch (IllegalArgumentException e) {
			Logger2.logException("notifyDeleteToChildren", e);
		} finally {
			if (c != null) c.close();
		}
	}

	public final void deleteWhere(SQLiteDatabase db, String selection, String[] selectionArgs, boolean cascade) {
		if (cascade)
			deleteChildrenWhere(db, selection, selectionArgs);
		try {
			db.delete(getTableName(), selection, selectionArgs);
		} catch (SQLiteException e) {
			Logger2.logException("delete", e);
		}
	}

	// Follows the parent references upwards; a row whose parent type is its own
	// table's type is recorded under that type.
	public final void collectChildIds(final SQLiteDatabase db, Cursor c, 
			HashMap<Long, ArrayList<Long>> childIdsMap) {
		final long type = getParentType(c);
		// -1 means the row has no parent to follow.
		if (type == (-1)) 
			return;
		
		if (type == getContentType()) {
			if (!childIdsMap.containsKey(type))
				childIdsMap.put(type, new ArrayList<Long>());
			// The value recorded is column 0 of the cursor, so callers' cursors need the id as
			// their first column.
			childIdsMap.get(type).add(c.getLong(0));
			return;
		}
		
		DatabaseTable table = registry.getTableByKey(type);
		if (table == null) return;
		
		final long id = getParentId(c);
		if (id == (-1)) return;
		
		SQLiteQueryBuilder qb = tableQueryBuilder(table.getTableName());
		qb.appendWhere(table.getIdColumn() + "=" + id);
		
		// A null projection fetches the full row, so the parent table's ordinal-based getParentId
		// and getParentType can read it.
		Cursor ref = qb.query(db, null, null, null, null, null, null);
		if (ref == null) 
			return;
		
		// Recursion only follows a unique parent row. It ends at a table whose parent type equals
		// its own content type, as SearchInfoTable's does.
		if ((ref.getCount() == 1) && ref.moveToFirst()) 
			table.collectChildIds(db, ref, childIdsMap);
		ref.close();
	}
	
	protected final SQLiteQueryBuilder createQueryBuilder() {
		return tableQueryBuilder(getTableName());
	}
}
