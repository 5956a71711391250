/*
 * Stores full SKU rows that belong to a game product row, linked by fk_id_ProductInfo and numbered
 * by ItemIndex. insertFromTlvs takes the owner id and the item index from the Bundle and the SKU
 * fields from a GameSkuInfoTLV. queryByCode turns path items into a where clause by owner, by row
 * id, or by owner and index. onParentDeleted removes each SKU row of a deleted product through
 * deleteById. The table has no child types.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.GameSkuInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.HashMap;
import java.util.List;

public final class SkuInfoTable extends DatabaseTable
{
  private static final int typeId = EntityType.GameSkuInfo.ordinal();
  private static final String tableName = EntityType.GameSkuInfo.name();
  /**
   * Empty because SKU rows own no other rows.
   */
  private static final long[] childTypes = new long[0];
  private static final Column[] columns = {
    SkuColumns.fk_id_ProductInfo,
    SkuColumns.ItemIndex,
    SkuColumns.SkuId
  };
  
  /**
   * Owner column used in two forms: formatted into a literal clause for queries, and built with a
   * parameter placeholder for deletion.
   */
  private static final Column[] ownerColumns 	= { SkuColumns.fk_id_ProductInfo };
  private static final Column[] idColumns 		= { SkuColumns._id };
  private static final Column[] ownerItemColumns 	= { SkuColumns.fk_id_ProductInfo, SkuColumns.ItemIndex };
  
  private static final String ownerSelection = TableHelper.buildWhereEquals(ownerColumns);
  private static final String idSelection    = TableHelper.buildWhereEquals(idColumns);
  /**
   * Takes two values in the order of ownerItemColumns: the owner id, then the item index.
   */
  private static final String ownerIndexSelection = TableHelper.buildWhereEquals(ownerItemColumns);
  private static final String ownerClause = TableHelper.buildWhereParams(ownerColumns);
  
  public SkuInfoTable(TlvTableRegistry reg)
  {
    super(reg);
  }
  
  public static void createTable(SQLiteDatabase db)
  {
    db.execSQL(
      TableHelper.buildCreateTableSql(tableName, SkuColumns.values(), columns));
  }
  
  public static void dropTable(SQLiteDatabase db)
  {
    db.execSQL("DROP TABLE IF EXISTS " + tableName);
  }
  
  @Override
  public final int getContentType()
  {
    return typeId;
  }
  
  @Override
  public final long getParentId(Cursor c)
  {
    // Reads the column at the enum ordinal position, so the cursor must hold the SkuColumns
    // columns in declaration order.
    return c.getLong(SkuColumns.fk_id_ProductInfo.ordinal());
  }
  
  @Override
  public final long insertFromTlvs(SQLiteDatabase db, TLV[] aTlv, Bundle b)
  {
    if ((aTlv == null) || (aTlv.length <= 0) || !hasAllKeys(b)) {
      throw new IllegalArgumentException();
    }
    // Only the first TLV is used; any further elements are ignored.
    GameSkuInfoTLV tlv = (GameSkuInfoTLV)aTlv[0];
    ContentValues values = new ContentValues();
    
    // Owner and position come from the caller's Bundle rather than from the TLV, which ties each
    // SKU to its product row.
    values.put(SkuColumns.ItemIndex.name(), Long.valueOf(getItemIndex(b)));
    values.put(SkuColumns.fk_id_ProductInfo.name(), Long.valueOf(getFkId(b)));
    
    values.put(SkuColumns.SkuId.name(), tlv.getSkuId());
    values.put(SkuColumns.SkuType.name(), Long.valueOf(tlv.getSkuType()));
    values.put(SkuColumns.CountUntilExpiration
      .name(), Long.valueOf(tlv.getCountUntilExpiration()));
    values.put(SkuColumns.TimeUntilExpiration
      .name(), Long.valueOf(tlv.getTimeUntilExpiration()));
    values.put(SkuColumns.PurchasabilityFlag
      .name(), Long.valueOf(tlv.getPurchasabilityFlag()));
    values.put(SkuColumns.Annotation.name(), Long.valueOf(tlv.getAnnotations()));
    values.put(SkuColumns.Downloadable.name(), Long.valueOf(tlv.getDownloadable()));
    values.put(SkuColumns.Subscribable.name(), Long.valueOf(tlv.getSubscribable()));
    values.put(SkuColumns.Price.name(), Long.valueOf(tlv.getPrice()));
    values.put(SkuColumns.SalesType.name(), Long.valueOf(tlv.getSalesType()));
    values.put(SkuColumns.FirstPlayExpiration
      .name(), Long.valueOf(tlv.getFirstPlayExpiration()));
    values.put(SkuColumns.SkuName.name(), getStringValue(tlv.getSkuNameTLV()));
    values.put(SkuColumns.ProductId.name(), getStringValue(tlv.getProductIdTLV()));
    values.put(SkuColumns.ContentLinkUrl
      .name(), getStringValue(tlv.getContentLinkUrlTLV()));
    // No child inserts follow, which matches the empty childTypes.
    long rowId = insertRow(db, values, true);
    return rowId;
  }
  
  @Override
  public final Cursor queryByCode(SQLiteDatabase db, int code, List puris, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    SQLiteQueryBuilder qb = createQueryBuilder();
    String whereClause;
    // Path item positions differ by code: the owner id is item 1, the SKU row id is item 2, and
    // the owner-plus-index code reads the owner from item 1 and the index from item 3. A
    // non-numeric item throws NumberFormatException.
    switch (code)
    {
    case 2101253: 
      long ownerId = Long.parseLong((String)puris.get(1));
      whereClause = String.format(ownerSelection, new Object[] { Long.valueOf(ownerId) });
      break;
    case 2101254: 
      long skuId = Long.parseLong((String)puris.get(2));
      whereClause = String.format(idSelection, new Object[] { Long.valueOf(skuId) });
      break;
    case 2101255: 
      ownerId = Long.parseLong((String)puris.get(1));
      long itemIndex = Long.parseLong((String)puris.get(3));
      whereClause = 
        String.format(ownerIndexSelection, new Object[] { 
        Long.valueOf(ownerId), Long.valueOf(itemIndex) });
      break;
    // Unmatched codes return null without touching the database.
    default: 
      return null;
    }
    // appendWhere adds this clause to the query, so the caller's selection can only narrow the
    // result further.
    qb.appendWhere(whereClause);
    Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    return c;
  }
  
  @Override
  public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentTag)
  {
    // Only the deletion of a GameProductInfo parent cascades here; other parent types leave SKU
    // rows alone.
    if (parentTag == EntityType.GameProductInfo.ordinal())
    {
      SQLiteQueryBuilder qb = createQueryBuilder();
      
      String[] projection = { SkuColumns._id.name() };
      String[] selectionArgs = { String.valueOf(parentId) };
      
      // Binds the parent id as an argument instead of formatting it into the clause.
      Cursor c = qb.query(db, projection, ownerClause, selectionArgs, null, null, null);
      if (c != null)
      {
        // moveToFirst returns false on an empty result, so the loop body never runs when the
        // product had no SKUs.
        for (boolean cont = c.moveToFirst(); cont; cont = c.moveToNext())
        {
          long childId = c.getLong(0);
          deleteById(db, childId);
        }
        c.close();
      }
    }
  }
  
  @Override
  public final void collectExtraChildIds(SQLiteDatabase db, String[] queryIds, HashMap specs)
  {
    TableHelper.queryByPrefix(db, queryIds, SkuColumns.SkuId
      .name(), specs, this);
  }
  
  @Override
  public final long getParentType(Cursor c)
  {
    return EntityType.GameProductInfo.ordinal();
  }
  
  @Override
  public final Column[] getColumns()
  {
    return (Column[])columns.clone();
  }
  
  @Override
  public final String getTableName()
  {
    return tableName;
  }
  
  @Override
  public final long[] getChildTypes()
  {
    return (long[])childTypes.clone();
  }
  
  @Override
  public final String getIdColumn()
  {
    return SkuColumns._id.name();
  }
}
