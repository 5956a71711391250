/*
 * Stores category summaries that sit under a CategoryInfo row, each with a rating child.
 * insertFromTlvs writes the summary with the parent id from the params bundle, then passes the
 * rating TLV to TableHelper keyed by this table's type and the new row id. queryByCode fetches one
 * row by _id, and onParentDeleted removes every summary of a deleted CategoryInfo through
 * deleteById.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.CategoryThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CategoryThinInfoTable extends DatabaseTable {
	
	private final static int typeId = EntityType.CategoryThinInfo.ordinal();
	private final static String tableName = EntityType.CategoryThinInfo.name();
	
	/**
	 * Names the rating type as the child kind, which matches the rating rows written by
	 * insertFromTlvs.
	 */
	private final static long[] childTypes = {
		EntityType.RatingInfo.ordinal()
	};
	
	private static final DbColumn[] columns = {
		CategoryInfoColumn.fk_id_CategoryInfo,
		CategoryInfoColumn.CategoryId
	};
	
	private final static DbColumn[] idColumns = {
		CategoryInfoColumn._id
	};


	private final static DbColumn[] parentColumns = {
		CategoryInfoColumn.fk_id_CategoryInfo
	};
	private static final String idWhereFormat 	  		= TableHelper.buildWhereEquals(idColumns);
	/**
	 * onParentDeleted supplies the parent id as the single selection argument for this clause.
	 */
	private static final String parentWhereClause 	  	= TableHelper.buildWhereParams(parentColumns);

	public CategoryThinInfoTable(TlvTableRegistry tlvRegistry) {
		super(tlvRegistry);
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL( TableHelper.buildCreateTableSql(tableName, CategoryInfoColumn.values(), columns) );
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
		// Reads by enum ordinal, so the cursor must hold the CategoryInfoColumn columns in
		// declaration order.
		return cursor.getLong(CategoryInfoColumn.fk_id_CategoryInfo.ordinal());
	}

	@Override
	public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle params) {
		long categoryThinInfoId = -1;
		
		// Validate params
		if(   tlvs == null
			|| tlvs.length <= 0
			|| !hasFkKeys(params) )
			throw new IllegalArgumentException();

		final long fk_id_CategoryInfo = getFkId(params);
		// Only the first TLV is read, and it must be a CategoryThinInfoTLV or the cast throws.
		final CategoryThinInfoTLV categoryThinInfo = (CategoryThinInfoTLV) tlvs[0];

		final ContentValues contentValues = new ContentValues();
		contentValues.put(CategoryInfoColumn.fk_id_CategoryInfo.name(), fk_id_CategoryInfo);
		contentValues.put(CategoryInfoColumn.CategoryId.name(), categoryThinInfo.getCategoryId());

		contentValues.put(CategoryInfoColumn.ReleaseDate.name(), categoryThinInfo.getReleaseDate());
		
		contentValues.put(CategoryInfoColumn.Name.name(), getStringValue(categoryThinInfo.getCategoryNameTLV()));
		contentValues.put(CategoryInfoColumn.Description.name(), getStringValue(categoryThinInfo.getCategoryDescriptionTLV()));
		contentValues.put(CategoryInfoColumn.ImageUrl.name(), getStringValue(categoryThinInfo.getImageUrlTLV()));
		
		contentValues.put(CategoryInfoColumn.SpName.name(), getStringValue(categoryThinInfo.getSpName()));

		categoryThinInfoId = insertRow(db, contentValues, true);
		// The rating row uses this row's id as its key, so it is written only when the insert
		// succeeded; on failure -1 is returned without it.
		if(categoryThinInfoId != -1)
		{
			TableHelper.insertTlv(db, getRegistry(), categoryThinInfo.getContentRatingInfoTLV(), EntityType.RatingInfo.ordinal(), typeId, categoryThinInfoId);
		}
		
		return categoryThinInfoId;
	}

	@Override
	public final Cursor queryByCode(
			SQLiteDatabase db, int match, List<String> pathSegments,
			String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		final SQLiteQueryBuilder builder = createQueryBuilder();
		// The id comes from path segment 3; the match code is not read, and a non-numeric segment
		// throws NumberFormatException.
		final long id = Long.parseLong(pathSegments.get(3));
		final String idSelection = String.format(idWhereFormat, Long.valueOf(id) );
		builder.appendWhere(idSelection);
		
		return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentContentType) {

		// Only CategoryInfo parents own these rows, so other parent types leave the table
		// unchanged.
		if (parentContentType == EntityType.CategoryInfo.ordinal())
		{
			// Find category ids
			final SQLiteQueryBuilder builder = createQueryBuilder();
			final String[] projection = { CategoryInfoColumn._id.name() };
			final String[] selectionArgs = { String.valueOf(parentId) };
			final Cursor cursor = builder.query(db, projection, parentWhereClause, selectionArgs, null, null, null);
			if (null != cursor)
			{
				// Delete contents
				for (boolean isLoaded = cursor.moveToFirst(); isLoaded; isLoaded = cursor.moveToNext())
				{
					final long id = cursor.getLong(0);
		
					deleteById(db, id);
				}
				cursor.close();
			}
		}
	}
	
	/*
	 * Collects ids of rows whose category id matches the given segments.
	 */
	@Override
	public final void collectExtraChildIds(SQLiteDatabase db, String[] segments, HashMap<Long, ArrayList<Long>> dest) {
		
		// Matching on the CategoryId column, and how the ids reach dest, are left to
		// TableHelper.queryByPrefix.
		final String column = CategoryInfoColumn.CategoryId.name();
		TableHelper.queryByPrefix(db, segments, column, dest, this);
	}

	@Override
	final public long getParentType(Cursor cursor) {
		// The parent is always a CategoryInfo, so the cursor is not read.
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
		return CategoryInfoColumn._id.name();
	}
}
