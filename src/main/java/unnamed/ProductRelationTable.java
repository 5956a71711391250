/*
 * Stores SearchContent link rows that tie a parent, given by parent id and parent type tag, to a
 * row built from a product TLV at a numbered ItemIndex slot. insertFromTlvs has the registry turn
 * the product TLV into its own row and then records the link to it. queryRange and isRangeComplete
 * let a search check whether a window of slots is already filled. On deletion, the table removes
 * its links when a SearchInfo parent goes, and it forwards the parent keys of deleted links to its
 * own child tables.
 */
package unnamed;

import static unnamed.ProductRelationColumns.ItemIndex;
import static unnamed.ProductRelationColumns.ProductType;
import static unnamed.ProductRelationColumns._id;
import static unnamed.ProductRelationColumns.fk_id_child;
import static unnamed.ProductRelationColumns.fk_id_parent;
import static unnamed.ProductRelationColumns.fk_tag_parent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.ProductThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

public final class ProductRelationTable extends DatabaseTable {

	private static final int contentType = EntityType.SearchContent.ordinal();
	private static final String tableName = EntityType.SearchContent.name();
	
	/**
	 * Besides being passed to createTable, this array is the key findId matches after an insert
	 * conflict. fk_id_child is not in it, so the lookup matches on parent, tag, product type and
	 * slot, whatever child the new row names.
	 */
	private static final Column[] columns = {
		fk_id_parent, fk_tag_parent, 
		ProductType, 
		ItemIndex
	};

	private static final Column[] parentColumns = {
		fk_id_parent
	};

	private static final Column[] keyColumns = {
		fk_id_parent, fk_tag_parent
	};

	/**
	 * Filled in by queryRange with the parent id, the first index and the last index.
	 */
	private static final String rangeWhereFormat =
		TableHelper.buildWhereWithRange(parentColumns, ItemIndex);

	private static final String parentWhereFormat =
		TableHelper.buildWhereEquals(keyColumns);

	private static Cursor queryRange(SQLiteDatabase db, 
			long parentId, int offset, int limit, 
			String[] columns, String selection, String[] selectionArgs, String orderBy) {
		SQLiteQueryBuilder qb = tableQueryBuilder(tableName);
		// The upper bound is offset + limit - 1, so offset 20 with limit 10 passes 20 and 29.
		qb.appendWhere(
			String.format(rangeWhereFormat, parentId, offset, (offset + limit - 1)));
		return qb.query(db, columns, selection, selectionArgs, null, null, orderBy);
	}

	/**
	 * Counts the link rows the parent already has in the window and compares that with how many
	 * the search can yield there. Example: totalCount 25, offset 20 and limit 10 clip remaining to
	 * 5, so five stored rows mean complete. With offset 30, remaining is -5 and no count can
	 * match. A null cursor reports incomplete.
	 */
	static boolean isRangeComplete(SQLiteDatabase db, long parentId, 
			int offset, int limit, long totalCount) {
		// rows expected in the range, clipped at the total count
		int remaining = (offset + limit > totalCount)
			? (int)totalCount - offset 
			: limit;

		boolean complete = false;
		Cursor c = queryRange(db, 
			parentId, offset, limit, new String[]{_id.name()}, null, null, null);
		if (c != null) {
			complete = (c.getCount() == remaining);
			c.close(); 
		}
		return complete;
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL(TableHelper.buildCreateTableSql(tableName, ProductRelationColumns.values(), columns));
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	private final long[] childTypes;
	
	public ProductRelationTable(TlvTableRegistry registry, long[] childTypes) {
		super(registry);
		// Copied so that later changes to the caller's array do not alter the table; getChildTypes
		// copies again on the way out.
		this.childTypes = childTypes.clone();
	}

	@Override
	public final long getParentId(Cursor cursor) {
		// Reads by enum ordinal, so the cursor must carry every ProductRelationColumns in declaration
		// order, as a full-row query does.
		return cursor.getLong(fk_id_parent.ordinal());
	}

	@Override
	public final long getParentType(Cursor cursor) {
		return cursor.getLong(fk_tag_parent.ordinal());
	}
	
	@Override
	public final long[] getChildTypes() {
		return this.childTypes.clone();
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

	/**
	 * Needs a non-empty TLV array and all three row keys. Only the first TLV is used, and it must
	 * be a ProductThinInfoTLV. The product is stored first so that its row id can become
	 * fk_id_child of the link. The method gives -1 when the registry cannot build a TLV for the
	 * product type, has no version, or the product insert fails.
	 */
	@Override
	public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle where) {
		if ((tlvs == null) || (tlvs.length <= 0) || !hasAllKeys(where)) 
			throw new IllegalArgumentException();

		ProductThinInfoTLV thinInfo = (ProductThinInfoTLV)tlvs[0];
		final long productType = thinInfo.getProductType();
		
		TLV tlv = getRegistry().createTlv(thinInfo, productType);
		long version = getRegistry().getMaxVersion();
		
		if ((tlv == null) || (version == -1))
			return -1;
		
		final long fkTag = getFkTag(where);
		final long fkId = getFkId(where);
		long refId = TableHelper.insertTlvWithKeys(db, getRegistry(), tlv, version, fkTag, fkId);
		if (refId == -1)
			return -1;
		
		ContentValues values = new ContentValues();
		values.put(fk_id_parent.name(), fkId);
		values.put(fk_tag_parent.name(), fkTag);
		values.put(ItemIndex.name(), getItemIndex(where));
		values.put(ProductType.name(), productType);
		values.put(fk_id_child.name(), refId);
		
		// Search is on, so a duplicate link yields the existing row id.
		return insertRow(db, values, true);
	}

	@Override
	public final Cursor queryByCode(SQLiteDatabase db, int code, 
			List<String> segments, String[] columns,
			String selection, String[] selectionArgs, String orderBy) {
		// Segments 1, 3 and 4 give the parent id, offset and limit. The code is not consulted, and
		// a non-numeric segment makes the parse throw NumberFormatException.
		return queryRange(db, 
			Long.parseLong(segments.get(1)), Integer.parseInt(segments.get(3)), 
			Integer.parseInt(segments.get(4)), columns, selection, selectionArgs, orderBy);
	}
	
	@Override
	public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentType) {
		// Reacts only to the deletion of a SearchInfo row. Its links are found by parent id and
		// tag, and each is removed through deleteById, so the cascade goes on to this table's own
		// children.
		if (parentType != EntityType.SearchInfo.ordinal())
			return;
		
		SQLiteQueryBuilder qb = createQueryBuilder();
		// The arguments follow keyColumns order: parent id, then tag.
		qb.appendWhere(String.format(parentWhereFormat, parentId, parentType));
		
		final String[] projection = { _id.name() };
		Cursor refs = qb.query(db, projection, null, null, null, null, null);
		if (refs != null) {
			boolean nextRow = refs.moveToFirst();
			while (nextRow) {
				deleteById(db, refs.getLong(0));
				nextRow = refs.moveToNext();
			}
			refs.close();
		}
		
	}
	
	@Override
	public final void deleteChildrenWhere(SQLiteDatabase db, String selection, String[] selectionArgs) {
		Cursor c = null;
		
		try {
			final long[] cts = getChildTypes();

			c = createQueryBuilder().query(db, 
				new String[] { fk_id_parent.name(), fk_tag_parent.name() }, 
				selection, selectionArgs, null, null, null);
			
			boolean nextRow = c.moveToFirst();
			while (nextRow) {
				final long id = c.getLong(0);
				final long parentType = c.getLong(1);

				for (long ct: cts) {
					DatabaseTable table = getRegistry().getTableByKey(ct);
					if (table != null) table.onParentDeleted(db, id, parentType);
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

}
