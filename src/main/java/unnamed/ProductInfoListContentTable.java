/*
 * Link table that ties a parent list row, by id and type tag, to a product row, with an item index
 * and product type per link. insertFromTlvs stores the product through the registry and
 * TableHelper, then records a link pointing at that product row. Queries return the links of one
 * parent, and hasExpectedChildren lets the list info table check that a cached list is complete.
 * onParentDeleted removes links when a list info parent goes, while deleteChildrenWhere passes the
 * parent id and tag of matching rows on to each registered child table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.ProductThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

public final class ProductInfoListContentTable extends DatabaseTable {
	private static final int contentTypeId = EntityType.GetProductInfoListContent.ordinal();
	private static final String tableName = EntityType.GetProductInfoListContent.name();
	private static final Column[] columns = new Column[] {
		ContentLinkColumn.fk_id_parent,
		ContentLinkColumn.fk_tag_parent,
		ContentLinkColumn.ProductType,
		ContentLinkColumn.ItemIndex
	};
	
	private static final Column[] parentTagColumns = new Column[] {
		ContentLinkColumn.fk_id_parent,
		ContentLinkColumn.fk_tag_parent
	};
	
	private static final Column[] parentColumns = new Column[] {
		ContentLinkColumn.fk_id_parent
	};
	
	/**
	 * Both are format strings. String.format fills them with the parent id, and parentTagWhere
	 * also takes the parent type.
	 */
	private static final String parentTagWhere
		= TableHelper.buildWhereEquals(parentTagColumns);
	private static final String parentWhere
		= TableHelper.buildWhereEquals(parentColumns);
	
	private final long[] childTypes;
	
	public ProductInfoListContentTable(TlvTableRegistry registry, long[] childTypes) {
		super(registry);
		// Cloned here and in getChildTypes, so neither the caller's array nor a returned copy can
		// change this table's child types.
		this.childTypes = childTypes.clone();
	}
	
	private static Cursor queryChildren(
			SQLiteDatabase db,
			long parentId,
			String[] columns,
			String selection,
			String[] selectionArgs,
			String orderBy) {
		SQLiteQueryBuilder query = tableQueryBuilder(tableName);
		// The parent filter is fixed in the builder, so the caller's selection only narrows within
		// that parent's links.
		query.appendWhere(String.format(parentWhere, parentId));
		Cursor cursor = query.query(
				db,
				columns,
				selection,
				selectionArgs,
				null,
				null,
				orderBy);
		return cursor;
	}
	
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(TableHelper.buildCreateTableSql(tableName, ContentLinkColumn.values(), columns));
	}
	
	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	static boolean hasExpectedChildren(SQLiteDatabase db, long id, long count) {
		Cursor cursor = queryChildren(
				db,
				id,
				new String[] { ContentLinkColumn._id.name() },
				null,
				null,
				null);
		boolean isOk = false;
		if (cursor != null) {
			// True only when the link count equals the expected total. For example, 18 stored
			// links against an expected 20 gives false, and a null cursor also gives false.
			isOk = cursor.getCount() == count;
			cursor.close();
		}
		return isOk;
	}
	
	@Override
	public final int getContentType() {
		return contentTypeId;
	}

	@Override
	public final long getParentId(Cursor cursor) {
		return cursor.getLong(ContentLinkColumn.fk_id_parent.ordinal());
	}

	@Override
	public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs,
			Bundle bundle) {
		// Only the first TLV is used, and it must be a ProductThinInfoTLV, or the cast throws.
		if( tlvs == null || tlvs.length <= 0 || !hasAllKeys(bundle) ) {
			throw new IllegalArgumentException();
		}

		long rowId = -1;
		ProductThinInfoTLV product = (ProductThinInfoTLV)tlvs[0];
		long productType = product.getProductType();
		// If the registry returns no TLV for this product type, or the max version is -1, the
		// insert is skipped and -1 is returned.
		TLV tlv = getRegistry().createTlv(product, productType);
		long version = getRegistry().getMaxVersion();
	    if( tlv != null && version != -1) {
			// build content values record
			long fk_tag = getFkTag(bundle);
			long fk_id = getFkId(bundle);
			// The product row goes in first because the link stores its row id in fk_id_child; if
			// the product insert fails, no link is written.
			long productRowId = TableHelper.insertTlvWithKeys(
					db,
					getRegistry(),
					tlv,
					version,
					fk_tag,
					fk_id);
			if (productRowId != -1) {
				ContentValues values = new ContentValues();
				values.put(ContentLinkColumn.fk_id_parent.name(), Long.valueOf(fk_id));
				values.put(ContentLinkColumn.fk_tag_parent.name(), Long.valueOf(fk_tag));
				values.put(ContentLinkColumn.ItemIndex.name(), Long.valueOf(getItemIndex(bundle)));
				values.put(ContentLinkColumn.ProductType.name(), Long.valueOf(productType));
				values.put(ContentLinkColumn.fk_id_child.name(), Long.valueOf(productRowId));
				rowId = insertRow(db, values, true);
			}
		}
		
		return rowId;
	}

	@Override
	public final Cursor queryByCode(SQLiteDatabase db, int uriCode, List segments,
			String[] columns, String selection, String[] selectionArgs,
			String orderBy) {
		// contents of list
		long parentId = Long.parseLong((String) segments.get(1));
		Cursor cursor = queryChildren(db,
				parentId,
				columns,
				selection,
				selectionArgs,
				orderBy);
		return cursor;
	}

	@Override
	public final void onParentDeleted(SQLiteDatabase db, long parentId,
			long parentType) {
		// Links that belong to other parent types are left alone.
		if ( parentType == EntityType.GetProductInfoListInfo.ordinal() ) {
			SQLiteQueryBuilder query = createQueryBuilder();
			// Only links whose parent id and tag both match are removed, one row at a time through
			// deleteById.
			query.appendWhere(String.format(parentTagWhere, parentId, parentType));
			Cursor extras =
					query.query(db, new String[] { ContentLinkColumn._id.name() }, null, null, null, null, null);
			if (extras != null) {
				for (boolean success = extras.moveToFirst(); success; success = extras.moveToNext()) {
					long rowId = extras.getLong(0);
					deleteById(db, rowId);
				}
				extras.close();
			}
		}
	}

	@Override
	public final void deleteChildrenWhere(SQLiteDatabase db, String whereClause, String[] args) {
		Cursor cursor = null;
		try {
			long[] childTypes = getChildTypes();
			cursor = createQueryBuilder().query(
					db,
					new String[] {
							ContentLinkColumn.fk_id_parent.name(),
							ContentLinkColumn.fk_tag_parent.name()
					},
					whereClause,
					args,
					null,
					null,
					null);
			// For each matching row, every registered child table receives that row's parent id
			// and tag; child types with no table in the registry are skipped.
			for (boolean success = cursor.moveToFirst(); success; success = cursor.moveToNext()) {
				long parentId = cursor.getLong(0);
				long parentType = cursor.getLong(1);
				for (int i = 0, size = childTypes.length; i < size; i++) {
					DatabaseTable child = getRegistry().getTableByKey(childTypes[i]);
					if (child != null) {
						child.onParentDeleted(db, parentId, parentType);
					}
				}
			}
		} catch (IllegalStateException e) {
			Logger2.logException("notifyDeleteToChildren", e);
		} catch (IllegalArgumentException e) {
			Logger2.logException("notifyDeleteToChildren", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	@Override
	public final long getParentType(Cursor cursor) {
		return cursor.getLong(ContentLinkColumn.fk_tag_parent.ordinal());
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
	public final long[] getChildTypes() {
		return childTypes.clone();
	}

	@Override
	public final String getIdColumn() {
		return ContentLinkColumn._id.name();
	}
}
