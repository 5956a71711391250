/*
 * Stores summary product rows that can sit under parents of several entity types, recorded as the
 * pair fk_tag and fk_id. insertFromTlvs writes one row from a GameProductThinInfoTLV. It then
 * stores the row's single thin SKU TLV and its rating TLV through TableHelper under the new row
 * id. Queries select by row id. onParentDeleted matches both owner columns, so only rows of the
 * deleted parent's type and id are removed.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.GameProductThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.HashMap;
import java.util.List;

public final class ThinProductInfoTable extends DatabaseTable
{
  private static final int typeId = EntityType.GameProductThinInfo
    .ordinal();
  private static final String tableName = EntityType.GameProductThinInfo.name();
  private static final long[] childTypes = {
    EntityType.GameSkuThinInfo
    .ordinal(), 
    EntityType.RatingInfo.ordinal() };
  /**
   * fk_tag records the parent's entity type and fk_id its row id; getParentType and getParentId
   * read them back.
   */
  private static final Column[] columns = {
    ProductColumns.fk_tag, 
    ProductColumns.fk_id, 
    ProductColumns.ProductId };
  private static final Column[] idColumns = { ProductColumns._id };
  private static final Column[] ownerColumns = { 
    ProductColumns.fk_id, 
    ProductColumns.fk_tag };
  private static final String idSelection = TableHelper.buildWhereEquals(idColumns);
  /**
   * Two placeholders bound in the order fk_id, fk_tag, which the selectionArgs in onParentDeleted
   * follow.
   */
  private static final String ownerSelection = TableHelper.buildWhereParams(ownerColumns);
  
  public ThinProductInfoTable(TlvTableRegistry reg)
  {
    super(reg);
  }
  
  public static void createTable(SQLiteDatabase db)
  {
    db.execSQL(
      TableHelper.buildCreateTableSql(tableName, ProductColumns.values(), columns));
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
    // Reads the position given by the enum ordinal, so the cursor's columns must follow
    // ProductColumns order.
    return c.getLong(ProductColumns.fk_id.ordinal());
  }
  
  @Override
  public final long insertFromTlvs(SQLiteDatabase db, TLV[] aTlv, Bundle b)
  {
    if ((aTlv == null) || (aTlv.length <= 0) || !hasFkKeys(b)) {
      throw new IllegalArgumentException();
    }
    // A null first TLV is not an error: once the argument checks have passed, nothing is written
    // and -1 reports that no row was created.
    if (aTlv[0] == null) {
      return -1L;
    }
    GameProductThinInfoTLV tlv = (GameProductThinInfoTLV)aTlv[0];
    ContentValues values = new ContentValues();
    
    values.put(ProductColumns.fk_tag.name(), Long.valueOf(getFkTag(b)));
    values.put(ProductColumns.fk_id.name(), Long.valueOf(getFkId(b)));
    values.put(ProductColumns.ProductId.name(), tlv.getProductId());
    
    values.put(ProductColumns.CountOfSku.name(), Long.valueOf(tlv.getCountOfSku()));
    values.put(ProductColumns.ReleaseDate.name(), Long.valueOf(tlv.getReleaseDate()));
    values.put(ProductColumns.ApplicableRewardFlag
      .name(), Long.valueOf(tlv.getApplicableRewardFlag()));
    
    values.put(ProductColumns.Name.name(), getStringValue(tlv.getProductName()));
    values.put(ProductColumns.Description
      .name(), getStringValue(tlv.getProductShortDescription()));
    values.put(ProductColumns.ImageUrl.name(), getStringValue(tlv.getImageUrlTLV()));
    values.put(ProductColumns.SpName.name(), getStringValue(tlv.getSpNameTLV()));
    long rowId = insertRow(db, values, true);
    // Children are written only once there is a product row id to link them to.
    if (rowId != -1)
    {
      TlvTableRegistry reg = getRegistry();
      TableHelper.insertTlv(db, reg, tlv
        .getGameSkuThinInfo(), EntityType.GameSkuThinInfo
        .ordinal(), typeId, rowId);
      
      TableHelper.insertTlv(db, reg, tlv
        .getContentRatingInfo(), EntityType.RatingInfo
        .ordinal(), typeId, rowId);
    }
    return rowId;
  }
  
  @Override
  public final Cursor queryByCode(SQLiteDatabase db, int code, List puris, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor result = null;
    SQLiteQueryBuilder qb = createQueryBuilder();
    switch (code)
    {
    // All four codes lead to the same lookup by this table's own _id, taken from puris item 3
    // despite the local name; any other code returns null.
    case 1052676: 
    case 3149827: 
    case 4198403: 
    case 5246979: 
      long parentId = Long.parseLong((String)puris.get(3));
      qb.appendWhere(String.format(idSelection, new Object[] { Long.valueOf(parentId) }));
      
      result = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }
    return result;
  }
  
  @Override
  public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentTag)
  {
    // A negative parent id skips the query entirely.
    if (parentId >= 0L)
    {
      SQLiteQueryBuilder qb = createQueryBuilder();
      String[] projection = { ProductColumns._id.name() };
      // For example, parent row 42 with tag 7 binds "42" and "7", which leaves a row with fk_id 42
      // under a different tag in place.
      String[] selectionArgs = { 
        String.valueOf(parentId), String.valueOf(parentTag) };
      
      Cursor c = qb.query(db, projection, ownerSelection, selectionArgs, null, null, null);
      if (c != null)
      {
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
    TableHelper.queryByPrefix(db, queryIds, ProductColumns.ProductId
      .name(), specs, this);
  }
  
  @Override
  public final long getParentType(Cursor c)
  {
    // Unlike the other tables, the parent type varies per row and is read from the fk_tag column.
    return c.getLong(ProductColumns.fk_tag.ordinal());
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
    return ProductColumns._id.name();
  }
}
