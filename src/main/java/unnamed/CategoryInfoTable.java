/*
 * Keeps one summary row per store type, category id and reward id, and serves category pages from
 * the local database. queryByCode maps each URI match either to queryCategory or to a single-row
 * lookup by _id. queryCategory reads the stored total from the summary row, asks
 * CategoryContentTable whether the requested page is complete, and otherwise runs
 * CategoryContentsTask before querying again. insertFromTlvs writes the summary row and hands its
 * range and rating TLVs to child tables, keyed by this table's type and the new row id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.CategoryInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CategoryInfoTable extends DatabaseTable {
	
	private final static int typeId = EntityType.CategoryInfo.ordinal();
	private final static String tableName = EntityType.CategoryInfo.name();

	private final static long[] childTypes = {
		EntityType.CategoryContent.ordinal()
	};
	
	/**
	 * These three columns form the lookup key that queryCategory filters on and that
	 * insertFromTlvs fills from the params bundle.
	 */
	private static final DbColumn[] columns = {
		CategoryColumn.StoreType,
		CategoryColumn.CategoryId,
		CategoryColumn.RewardId
	};
	
	private final static DbColumn[] idColumns = {
		CategoryColumn._id
	};
	
	private static final String idWhereFormat 	  = TableHelper.buildWhereEquals(idColumns);

	public CategoryInfoTable(TlvTableRegistry tlvRegistry) {
		super(tlvRegistry);
	}

	private Cursor queryCategory(
			final SQLiteDatabase db,
			final long storeType, final String categoryId, final String rewardId,
			final int firstIndex, final int numberOfItems, 
			String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		// Stays 0 unless the fetch task runs; it reaches the caller through the result cursor.
		int responseCode = 0;
		Cursor cursor = null;
		Cursor result;
		try
		{
			final SQLiteQueryBuilder builder 		= createQueryBuilder();
			// Check for local content completeness
			long totalCountOfResult = 0;
			boolean isPageComplete = false;
			// The builder keeps this filter, so the second query below sees the same rows,
			// narrowed further by the caller's selection.
			final String whereStatement = TableHelper.buildWhereValues(columns, storeType, categoryId, rewardId);
			builder.appendWhere(whereStatement);
			final String[] summaryProjection = { CategoryColumn._id.name(), CategoryColumn.TotalCountOfResult.name() };
			cursor = builder.query(db, summaryProjection, null, null, null, null, null);
			// Completeness is checked only when exactly one summary row matches; no row or several
			// rows leave isPageComplete false, which makes the task run.
			if (null != cursor && 1 == cursor.getCount() && cursor.moveToFirst()) {
				
				final long id = cursor.getLong(0);
				totalCountOfResult = cursor.getLong(1);
				
				isPageComplete = CategoryContentTable.isPageComplete(db, id, firstIndex, numberOfItems, totalCountOfResult); 
			}
			
			// Fetch more if count shows inconsistency.
			if (!isPageComplete)
			{
				// run() is called directly on this thread, and getStatus is read right after it
				// returns.
				CategoryContentsTask task = new CategoryContentsTask(db, getRegistry());
				task.configure(categoryId, firstIndex, numberOfItems, storeType, rewardId);
				task.run();
				responseCode = task.getStatus();
			}

			// Redo
			result = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		} catch(IllegalArgumentException e) {
			// After logging, either exception type returns null instead of a page; the summary
			// cursor is still closed by finally.
			Logger2.logException("queryGetCategory", e);
			return null;
		} catch(IllegalStateException e) {
			Logger2.logException("queryGetCategory", e);
			return null;
		}finally {
			if(cursor != null) cursor.close();
		}
		
		// Set response code as segregated bundle.
		if(null != result)
		{
			// The response code goes to the cursor through Cursor.respond; the bundle it returns
			// is not used, and a null result skips this step.
			final Bundle attributes = new Bundle();
			attributes.putInt("ResponseCode", responseCode);
			result.respond(attributes);
		}
		return result;
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL( TableHelper.buildCreateTableSql(tableName, CategoryColumn.values(), columns) );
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
		// Summary rows have no parent, so -1 is returned without reading the cursor.
		return -1;
	}

	@Override
	public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle params) {
		
		// Validate params
		if(	   tlvs == null
			|| tlvs.length < 2
			|| params == null
			|| !params.containsKey(CategoryColumn.StoreType.name())
			|| !params.containsKey(CategoryColumn.CategoryId.name())
			|| !params.containsKey(CategoryColumn.RewardId.name()))
			throw new IllegalArgumentException();

		// The first TLV must be the category info and the second its range; other types throw
		// ClassCastException.
		final CategoryInfoTLV categoryInfoTlv = (CategoryInfoTLV) tlvs[0];
		final RangeTLV rangeTlv = (RangeTLV) tlvs[1];

		final ContentValues contentValues = new ContentValues();
		contentValues.put(CategoryColumn.StoreType.name(), params.getLong(CategoryColumn.StoreType.name()));
		contentValues.put(CategoryColumn.CategoryId.name(), params.getString(CategoryColumn.CategoryId.name()));
		contentValues.put(CategoryColumn.RewardId.name(), params.getString(CategoryColumn.RewardId.name()));
		
		contentValues.put(CategoryColumn.ReleaseDate.name(), categoryInfoTlv.getReleaseDate());
		contentValues.put(CategoryColumn.CountOfProduct.name(), categoryInfoTlv.getCountOfProduct());
		contentValues.put(CategoryColumn.CountOfSubCategory.name(), categoryInfoTlv.getCountOfSubCategory());

		contentValues.put(CategoryColumn.Name.name(), getStringValue(categoryInfoTlv.getCategoryNameTLV()));
		contentValues.put(CategoryColumn.Description.name(), getStringValue(categoryInfoTlv.getCategoryDescriptionTLV()));
		contentValues.put(CategoryColumn.ImageUrl.name(), getStringValue(categoryInfoTlv.getImageUrlTLV()));
		
		contentValues.put(CategoryColumn.SpName.name(), getStringValue(categoryInfoTlv.getSpNameTLV()));

		// This total is what queryCategory later passes to CategoryContentTable.isPageComplete.
		contentValues.put(CategoryColumn.TotalCountOfResult.name(), rangeTlv.getTotalCountOfResult());

		final long categoryInfoId = insertRow(db, contentValues, true);
		
		// Child rows use the new id as their key, so they are written only after a successful
		// insert; a failed insert returns -1 with no children.
		if(categoryInfoId != -1)
		{
			// Contents
			categoryInfoTlv.getAdInfoListTLV();
			
			TableHelper.insertRangeTlvs(db, getRegistry(), rangeTlv, EntityType.CategoryContent.ordinal(), typeId, categoryInfoId);
			TableHelper.insertTlv(db, getRegistry(), categoryInfoTlv.getContentRating(), EntityType.RatingInfo.ordinal(), typeId, categoryInfoId);
		}
		return categoryInfoId;
	}
	
	@Override
	public final Cursor queryByCode(
			SQLiteDatabase db, int match, List<String> pathSegments,
			String[] projection, String selection, String[] selectionArgs, String sortOrder) {

    	Cursor cursor = null;
    	switch (match) {
		// Segment 1 is the category id, 2 the first index and 3 the item count; the store type
		// comes from the registry and the reward id is an empty string.
		case 1048577: // category page
			final long storeType = getRegistry().getStoreType();
			final String categoryId = pathSegments.get(1);
			final int firstIndex  = Integer.parseInt(pathSegments.get(2));
			final int numberOfItems = Integer.parseInt(pathSegments.get(3));
			
			cursor = queryCategory(db, storeType, categoryId, "", firstIndex, numberOfItems, projection, selection, selectionArgs, sortOrder);
			break;

		// Same segment layout as the category page, with the reward id taken from segment 4.
		case 1048578: // reward page
			final long storeType1 = getRegistry().getStoreType();
			final String categoryId1 = pathSegments.get(1);
			final int firstIndex1  = Integer.parseInt(pathSegments.get(2));
			final int numberOfItems1 = Integer.parseInt(pathSegments.get(3));
			final String rewardId = pathSegments.get(4);
			
			cursor = queryCategory(db, storeType1, categoryId1, rewardId, firstIndex1, numberOfItems1, projection, selection, selectionArgs, sortOrder);
			break;
			
    	// Reads one row by the numeric _id in segment 1, with no page check and no fetch.
    	case 1052673: // single row by id
    		// Query id
    		final long id = Long.parseLong(pathSegments.get(1));
    		final SQLiteQueryBuilder builder = createQueryBuilder();
    		builder.appendWhere(String.format(idWhereFormat, Long.valueOf(id)));
    		cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    		break;
			
		// Unknown match codes give a null cursor.
		default: 
			cursor = null;
			break;
    	}
		return cursor;
	}

	@Override
	public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentContentType) {
		// Nothing to delete here.
	}
	
	/*
	 * Collects ids of rows whose category id matches the given segments.
	 */
	@Override
	public final void collectExtraChildIds(SQLiteDatabase db, String[] segments, HashMap<Long, ArrayList<Long>> dest) {
		
		final String column = CategoryColumn.CategoryId.name();
		TableHelper.queryByPrefix(db, segments, column, dest, this);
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
		return CategoryColumn._id.name();
	}
}
