/*
 * Caches product info lists: each row records a product id list, a category, a store type and the
 * total element count reported with the list. queryWithSync runs GetProductInfoListTask only when
 * there is not exactly one matching row, or its content rows don't number that total, and then
 * reads the rows back with the task status as a "ResponseCode" extra. insertFromTlvs writes the
 * row and hands the list elements to TableHelper to store as content rows keyed to it. It sits at
 * the top of the tree, with no parent and one child type.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

/**
 * Top-level table with one row per product id list, category and store type; its content rows
 * live in ProductInfoListContentTable.
 */
public final class ProductInfoListInfoTable extends DatabaseTable {
	private static final String tableName = EntityType.GetProductInfoListInfo.name();
	private static final int productInfoTypeId = EntityType.GetProductInfoListInfo.ordinal();
	private static final long[] childTypes = new long[] {
		EntityType.GetProductInfoListContent.ordinal()
	};
	
	private static final Column[] columns = new Column[] {
		SearchResultColumn.ProductIds,
		SearchResultColumn.CategoryId,
		SearchResultColumn.StoreType
	};
	
	private static final Column[] idColumns = new Column[] {
		SearchResultColumn._id
	};
	
	/**
	 * A format string that String.format fills with a row id for lookups by _id.
	 */
	private static final String idWhereClause = TableHelper.buildWhereEquals(idColumns);
	
	public ProductInfoListInfoTable(TlvTableRegistry registry) {
		super(registry);
	}
	
	private Cursor queryWithSync(
			SQLiteDatabase db,
			int tableCount,
			String productIds,
			String categoryId,
			String[] columns,
			String selection,
			String[] selectionArgs,
			String sortOrder) {
		Cursor dbView = null;
		Cursor cursor = null;
		int status = 0;
		try {
			// access the productInfo info list.
			SQLiteQueryBuilder query = createQueryBuilder();
			// tableCount is matched as the third column, StoreType; queryByCode passes the
			// registry's store type in it.
			query.appendWhere(TableHelper.buildWhereValues(ProductInfoListInfoTable.columns, productIds, categoryId, tableCount));
			cursor = query.query(
					db,
					new String[] {
						SearchResultColumn._id.name(),
						SearchResultColumn.TotalCountOfResult.name()
					},
					null,
					null,
					null,
					null,
					null);
			boolean isOk = false;
			// Zero matching rows, or more than one, count as incomplete and trigger a refetch.
			// Column 0 is the row id and column 1 the expected total; for example, a total of 20
			// with 20 content links skips the task.
			if (cursor != null && cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					isOk = ProductInfoListContentTable.hasExpectedChildren(db,
							cursor.getLong(0),
							cursor.getLong(1));
				}
			}
			if (!isOk) {
				GetProductInfoListTask getProductInfoListTask
					= new GetProductInfoListTask(db,
						getRegistry());
				getProductInfoListTask.setArguments(
						tableCount,
						productIds,
						categoryId);
				getProductInfoListTask.run();
				status = getProductInfoListTask.getStatus();
			}
			
			// The builder keeps the where clause from above, so the caller's projection and
			// selection apply only within the matching list.
			dbView = query.query(db, columns, selection, selectionArgs, null, null, sortOrder);
		} catch (IllegalStateException e) {
			Logger2.logException("queryGetProductInfoListInfo", e);
			// On these errors the result is null and no status is reported; other exceptions
			// propagate.
			dbView = null;
		} catch (IllegalArgumentException e) {
			Logger2.logException("queryGetProductInfoListInfo", e);
			dbView = null;
		} finally {
			    // Closes the check cursor in every case, while dbView stays open for the caller.
			    if( cursor != null ) { 
			        cursor.close(); 
		        }
		}
		
		if (dbView != null) {
			Bundle extras = new Bundle();
			extras.putInt("ResponseCode", status);
			dbView.respond(extras);
		}
		
		return dbView;
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL(TableHelper.buildCreateTableSql(tableName, SearchResultColumn.values(), columns));
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}
	
	@Override
	public final int getContentType() {
		return productInfoTypeId;
	}

	@Override
	public final long getParentId(Cursor cursor) {
		// Returns -1 without reading the cursor; getParentType likewise returns this table's own
		// type as a constant.
		return -1;
	}

	@Override
	public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle bundle) {
	    if (tlvs == null || tlvs.length <= 0) {
			throw new IllegalArgumentException();
		}
		long rowId = -1;
		if (bundle == null || !bundle.containsKey(SearchResultColumn.ProductIds.name())
				|| !bundle.containsKey(SearchResultColumn.CategoryId.name())
				|| !bundle.containsKey(SearchResultColumn.StoreType.name())) {
			throw new IllegalArgumentException();
		}
		ListTLV listTLV = (ListTLV)tlvs[0];
		// A null first element skips all inserts and returns -1.
		if (listTLV != null) {
		    String categoryId = bundle.getString( SearchResultColumn.CategoryId.name() );
		    if( categoryId == null ) {
		        // A null category is stored as an empty value.
		        categoryId = "";
		    }
			ContentValues values = new ContentValues();
			values.put(SearchResultColumn.ProductIds.name(),
					bundle.getString(SearchResultColumn.ProductIds.name()));
			values.put(SearchResultColumn.CategoryId.name(),
					categoryId);
			values.put(SearchResultColumn.StoreType.name(),
					Long.valueOf(bundle.getLong(SearchResultColumn.StoreType.name())));
			// the total count lets us check later that all items were stored
			values.put(SearchResultColumn.TotalCountOfResult.name(),
					Integer.valueOf(listTLV.getCountOfElements()));
			// This row is inserted first so its row id can key the content rows. If it fails, no
			// elements are stored and -1 is returned.
			rowId = insertRow(db, values, true);
			if (rowId != -1) {
				TableHelper.insertListTlvs(
						db,
						getRegistry(),
						listTLV,
						EntityType.GetProductInfoListContent.ordinal(),
						productInfoTypeId,
						rowId);
			}
		}
		return rowId;
	}

	@Override
	public final Cursor queryByCode(SQLiteDatabase db, int uriCode, List segments, String[] columns,
			String selection, String[] selectionArgs, String sortOrder) {
		Cursor dbView = null;
		switch (uriCode) {
		// With no category segment, null is passed to queryWithSync as the category.
		case 5242881:
			// by product ids
			dbView = queryWithSync(db,
					getRegistry().getStoreType(),
					(String) segments.get(1),
					null,
					columns,
					selection,
					selectionArgs,
					sortOrder);
			break;
		case 5242882: {
			// by product ids and category
			dbView = queryWithSync(db,
					getRegistry().getStoreType(),
					(String) segments.get(1),
					(String) segments.get(2),
					columns,
					selection,
					selectionArgs,
					sortOrder);
			break;
		}
		case 5246977: {
			// info by row id
			long valueOf = Long.parseLong((String) segments.get(1));
			SQLiteQueryBuilder query = createQueryBuilder();
			query.appendWhere(String.format(idWhereClause, valueOf));
			dbView = query.query(db, columns, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		default:
			break;
		}
		return dbView;
	}

	@Override
	public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentType) {
		// nothing to do. this is top level
	}

	@Override
	public final long getParentType(Cursor cursor) {
	    return EntityType.GetProductInfoListInfo.ordinal();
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
		return SearchResultColumn._id.name();
	}
}
