/*
 * Stores the ordered items of a category page as relation rows, each pointing at a separately
 * stored category or product summary row. insertFromTlvs first writes that summary through
 * TableHelper and then the relation row that holds its id, type and ItemIndex. queryByCode and
 * isPageComplete both read through queryPage, which narrows rows to one parent id and an ItemIndex
 * range. onParentDeleted removes the rows of a deleted CategoryInfo parent, while
 * deleteChildrenWhere forwards the parent value of each matching row to every table listed in
 * childTypes.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.ContentInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ProductThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

public final class CategoryContentTable extends DatabaseTable {
	
	private final static int typeId = EntityType.CategoryContent.ordinal();
	private final static String tableName = EntityType.CategoryContent.name();

	private static final DbColumn[] columns = {
		ContentInfoColumn.fk_id_CategoryInfo,
		ContentInfoColumn.ItemIndex
	};
	
	private final static DbColumn[] keyColumns = {
		ContentInfoColumn.fk_id_CategoryInfo
	};

	private static final String whereClauseFormat = TableHelper.buildWhereWithRange(keyColumns, ContentInfoColumn.ItemIndex);
	private static final String parentWhereClause = TableHelper.buildWhereParams(keyColumns);

	/**
	 * Registry keys of the tables notified by deleteChildrenWhere; it is cloned in the constructor
	 * and again in getChildTypes, so neither the caller's array nor a returned array can change
	 * this table's copy.
	 */
	private final long[] childTypes;
	
	public CategoryContentTable(TlvTableRegistry tlvRegistry, long[] childTypes) {
		super(tlvRegistry);
		this.childTypes = childTypes.clone();
	}

	/**
	 * The format is filled with the parent id, the first index and a last index of firstIndex +
	 * numberOfItems - 1, so firstIndex 20 with numberOfItems 10 asks for items 20 to 29; the
	 * builder combines any caller selection with this filter.
	 */
	private static Cursor queryPage(
			final SQLiteDatabase db, final long id, final int firstIndex, final int numberOfItems,
			String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		SQLiteQueryBuilder builder = tableQueryBuilder(tableName);
		builder.appendWhere( String.format(whereClauseFormat, id, firstIndex, firstIndex + numberOfItems-1) );
		
		return builder.query(
				db, projection, selection, selectionArgs, null, null, sortOrder );
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL( TableHelper.buildCreateTableSql(tableName, ContentInfoColumn.values(), columns) );
	}
	
	/**
	 * Checks whether all rows of the requested page are stored locally.
	 */
	public static boolean isPageComplete(
			final SQLiteDatabase db, final long id, final int firstIndex, final int numberOfItems, final long totalNumberOfItems) {
		
		// Clamps the last page to the stored total: with 25 items, firstIndex 20 and numberOfItems
		// 10, 30 exceeds 25, so only 5 rows are expected. A firstIndex past the total gives a
		// negative count, which no row count can match.
		final int expectedNumberOfRows = 
				(firstIndex+numberOfItems) > totalNumberOfItems ? (int)totalNumberOfItems - firstIndex : numberOfItems;

		final String[] projection = {
				ContentInfoColumn._id.name()
		};
		int actualNumberOfRows = 0;
		boolean isComplete = false;
		
		final Cursor cursor = queryPage(db, id, firstIndex, numberOfItems, projection, null, null, null);
		// A null cursor leaves isComplete false, so the page counts as missing.
		if(null != cursor)
		{
			actualNumberOfRows = cursor.getCount();
			
			isComplete = (actualNumberOfRows == expectedNumberOfRows);
			cursor.close();
		}

		return isComplete;
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}
	
	@Override
	public final int getContentType() {
		return typeId; 
	}

	@Override
	public final long getParentId(Cursor cursor) {
		return cursor.getLong(ContentInfoColumn.fk_id_CategoryInfo.ordinal());
	}

	@Override
	public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle params) {
		
		if (null == tlvs || tlvs.length <= 0)
			throw new IllegalArgumentException();

		if (!hasAllKeys(params))
			throw new IllegalArgumentException();

		ContentInfoTLV contentInfo = (ContentInfoTLV) tlvs[0];
		TLV tableSelectTlv = null;

		long thinInfoTypeId = -1;
		long productType = 0;
		long msgContentType = contentInfo.getContentType();
		final long fk_id_CategoryInfo = getFkTag(params);
		final long fk_tag_CategoryInfo = getFkId(params);
		
		// Only content types 1 and 2 set a summary type and TLV; any other value leaves
		// thinInfoTypeId at -1, so nothing is inserted and -1 is returned.
		switch((int)msgContentType)
		{
		case 1: // category
			thinInfoTypeId = EntityType.CategoryThinInfo.ordinal();
			tableSelectTlv = contentInfo.getCategoryThinInfo();
			break;
		// A product keeps its product type for the relation row and gets its summary TLV from the
		// registry for that type; a category leaves productType at 0.
		case 2: // product
			final ProductThinInfoTLV productThinInfo = contentInfo.getProductThinInfo();
			productType 	 = productThinInfo.getProductType();	
			tableSelectTlv   = getRegistry().createTlv(productThinInfo, productType);
			thinInfoTypeId   = getRegistry().getMaxVersion();
			break;
		}

		long result = -1;
		if ( -1 != thinInfoTypeId && null != tableSelectTlv ) {
			// Insert the sub entity
			long thinInfoDbId = TableHelper.insertTlvWithKeys(db, getRegistry(), tableSelectTlv, thinInfoTypeId, fk_id_CategoryInfo, fk_tag_CategoryInfo);
			// The relation row stores the summary row's id, so that row is written first; a failed
			// summary insert throws instead of leaving a relation row with no target.
			if ( -1 == thinInfoDbId )
				throw new IllegalArgumentException();

			// Insert the rel entity
			final ContentValues contentValues = new ContentValues();

			// The parent column takes the value read by getFkId, while the value from getFkTag is
			// passed only to the summary insert above.
			contentValues.put(ContentInfoColumn.fk_id_CategoryInfo.name(), fk_tag_CategoryInfo);
			contentValues.put(ContentInfoColumn.fk_id_ContentInfo.name(), thinInfoDbId);
			contentValues.put(ContentInfoColumn.fk_tag_ContentInfo.name(), thinInfoTypeId);
			contentValues.put(ContentInfoColumn.ItemIndex.name(), getItemIndex(params));
			contentValues.put(ContentInfoColumn.ContentType.name(), msgContentType);
			contentValues.put(ContentInfoColumn.ProductType.name(), productType);

			result = this.insertRow(db, contentValues, true);
		}

		return result;
	}

	@Override
	public final Cursor queryByCode(
			SQLiteDatabase db, int match, List<String> pathSegments,
			String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// Segment 1 is the parent id, segment 3 the first index and segment 4 the item count; the
		// match code is not read, and a non-numeric segment throws NumberFormatException.
		final long id = Long.parseLong(pathSegments.get(1));
		
		final int firstIndex 	  = Integer.parseInt(pathSegments.get(3));
		final int numberOfItems = Integer.parseInt(pathSegments.get(4));

		return queryPage(db, id, firstIndex, numberOfItems, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentContentType) {

		if (parentContentType == EntityType.CategoryInfo.ordinal())
		{
			// Find content ids
			final SQLiteQueryBuilder builder = createQueryBuilder();
			final String[] projection = { ContentInfoColumn._id.name() };
			final String[] selectionArgs = { String.valueOf(parentId) };
			final Cursor cursor = builder.query(db, projection, parentWhereClause, selectionArgs, null, null, null);
			if (null != cursor)
			{
				// Delete contents
				for (boolean isLoaded = cursor.moveToFirst(); isLoaded && !cursor.isAfterLast(); isLoaded = cursor.moveToNext())
				{
					final long id = cursor.getLong(0);
		
					deleteById(db, id);
				}
				cursor.close();
			}
		}
	}

	@Override
	public final void deleteChildrenWhere(SQLiteDatabase db, String selection, String[] selectionArgs) {
		
		Cursor cursor = null;
		try
		{		
			// Obtain child table keys
			final long[] childKeys = getChildTypes();
		
			// Find ids
			final SQLiteQueryBuilder builder = createQueryBuilder();
			final String[] projection = {ContentInfoColumn.fk_id_CategoryInfo.name()};
			cursor = builder.query(db, projection, selection, selectionArgs, null, null, null);
			// For each matched row, its stored parent value is passed to every child table with
			// CategoryInfo as the parent type; keys the registry does not resolve are skipped.
			for (boolean isLoaded = cursor.moveToFirst(); isLoaded; isLoaded = cursor.moveToNext())
			{
				final long id = cursor.getLong(0);
				
				// Issue recursive delete
				final long parentType = EntityType.CategoryInfo.ordinal();
				for (long key: childKeys)
				{
					final DatabaseTable table = getRegistry().getTableByKey(key);
					if (null != table)
						table.onParentDeleted(db, id, parentType);
				}
			}
		} catch (IllegalStateException e) {
			Logger2.logException("notifyDelete", e);
		} finally {
			if(cursor != null) cursor.close();
		}
	}

	@Override
	final public long getParentType(Cursor cursor) {
		return EntityType.CategoryInfo.ordinal();
	}

	@Override
	public final DbColumn[] getColumns() {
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
		return ContentInfoColumn._id.name();
	}
}
