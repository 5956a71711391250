/*
 * Stores thin SKU rows owned by a GameProductThinInfo row through fk_id_GameProductThinInfo.
 * insertFromTlvs takes the owner id from the Bundle and the SKU fields from a GameSkuThinInfoTLV.
 * It stores fewer fields than SkuInfoTable and no item index. queryByCode selects by owner or by
 * row id. onParentDeleted removes the SKU rows of a deleted thin product one id at a time. The
 * table owns no child types.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.GameSkuThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.HashMap;
import java.util.List;

public final class ThinSkuInfoTable extends DatabaseTable
{
  private static final int typeId = EntityType.GameSkuThinInfo.ordinal();
  private static final String tableName = EntityType.GameSkuThinInfo.name();
  private static final long[] childTypes = new long[0];
  /**
   * The same single column as ownerColumns; it is the one extra list passed to buildCreateTableSql
   * and returned by getColumns.
   */
  private static final Column[] columns = new Column[] { GameSkuColumns.fk_id_GameProductThinInfo };
  private static final Column[] ownerColumns = new Column[] { GameSkuColumns.fk_id_GameProductThinInfo };
  
  private static final Column[] idColumns = new Column[] { GameSkuColumns._id };
  
  /**
   * ownerSelection is formatted with a literal id for queries, while ownerClause keeps a
   * placeholder that is bound as an argument during deletion.
   */
  private static final String ownerSelection = TableHelper.buildWhereEquals(ownerColumns);
  private static final String idSelection = TableHelper.buildWhereEquals(idColumns);
  private static final String ownerClause = TableHelper.buildWhereParams(ownerColumns);
  
  public ThinSkuInfoTable(TlvTableRegistry reg)
  {
    super(reg);
  }
  
  public static void createTable(SQLiteDatabase db)
  {
    db.execSQL(
      TableHelper.buildCreateTableSql(tableName, GameSkuColumns.values(), columns));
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
    // The cursor must expose GameSkuColumns in declaration order, since the position read is the
    // enum ordinal.
    return c.getLong(GameSkuColumns.fk_id_GameProductThinInfo
      .ordinal());
  }
  
  @Override
  public final long insertFromTlvs(SQLiteDatabase db, TLV[] aTlv, Bundle b)
  {
    if ((aTlv == null) || (aTlv.length <= 0) || !hasFkKeys(b)) {
      throw new IllegalArgumentException();
    }
    // A null first TLV writes nothing and returns -1, after the array and Bundle checks have
    // passed.
    if (aTlv[0] == null) {
      return -1L;
    }
    GameSkuThinInfoTLV tlv = (GameSkuThinInfoTLV)aTlv[0];
    ContentValues values = new ContentValues();
    
    // Only the owner id comes from the Bundle; no item index is stored.
    values.put(GameSkuColumns.fk_id_GameProductThinInfo.name(), Long.valueOf(getFkId(b)));
    
    values.put(GameSkuColumns.SkuId.name(), tlv.getSkuId());
    values.put(GameSkuColumns.SkuType.name(), Long.valueOf(tlv.getSkuType()));
    values.put(GameSkuColumns.CountUntilExpiration
      .name(), Long.valueOf(tlv.getCountUntilExpiration()));
    values.put(GameSkuColumns.TimeUntilExpiration
      .name(), Long.valueOf(tlv.getTimeUntilExpiration()));
    values.put(GameSkuColumns.PurchasabilityFlag
      .name(), Long.valueOf(tlv.getPurchasabilityFlag()));
    values.put(GameSkuColumns.Annotation.name(), Long.valueOf(tlv.getAnnotations()));
    values.put(GameSkuColumns.Downloadable.name(), Long.valueOf(tlv.getDownloadable()));
    values.put(GameSkuColumns.Subscribable.name(), Long.valueOf(tlv.getSubscribable()));
    values.put(GameSkuColumns.Price.name(), Long.valueOf(tlv.getPrice()));
    values.put(GameSkuColumns.SalesType.name(), Long.valueOf(tlv.getSalesType()));
    values.put(GameSkuColumns.FirstPlayExpiration.name(), 
      Long.valueOf(tlv.getFirstPlayExpiration()));
    
    values.put(GameSkuColumns.SkuName.name(), getStringValue(tlv.getSkuNameTLV()));
    // Returns insertRow's id directly; no child rows follow.
    long rowId = insertRow(db, values, true);
    return rowId;
  }
  
  @Override
  public final Cursor queryByCode(SQLiteDatabase db, int code, List puris, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor result = null;
    SQLiteQueryBuilder qb = createQueryBuilder();
    String whereClause;
    // Each pair of codes shares one lookup: the owner id from puris item 3, or the SKU row id from
    // puris item 4. A non-numeric item throws NumberFormatException.
    switch (code)
    {
    case 1052685: 
    case 5246980: 
      long ownerId = Long.parseLong((String)puris.get(3));
      whereClause = String.format(ownerSelection, new Object[] { Long.valueOf(ownerId) });
      break;
    case 1052686: 
    case 5246981: 
      long skuId = Long.parseLong((String)puris.get(4));
      whereClause = String.format(idSelection, new Object[] { Long.valueOf(skuId) });
      break;
    default: 
      // result is still null here, so unknown codes return null without querying.
      return result;
    }
    qb.appendWhere(whereClause);
    result = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    return result;
  }
  
  @Override
  public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentTag)
  {
    // Only the deletion of a thin product cascades. The parent id is bound as an argument, and the
    // loop does nothing when no rows match.
    if (parentTag == EntityType.GameProductThinInfo.ordinal())
    {
      SQLiteQueryBuilder qb = createQueryBuilder();
      
      String[] projection = { GameSkuColumns._id.name() };
      String[] selectionArgs = { String.valueOf(parentId) };
      
      Cursor c = qb.query(db, projection, ownerClause, selectionArgs, null, null, null);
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
    TableHelper.queryByPrefix(db, queryIds, GameSkuColumns.SkuId.name(), specs, this);
  }
  
  @Override
  public final long getParentType(Cursor c)
  {
    // A fixed parent type, since every row points at a GameProductThinInfo row.
    return EntityType.GameProductThinInfo.ordinal();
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
    return GameSkuColumns._id.name();
  }
}
