/*
 * Stores game product info rows keyed by product id and reward id, and serves them through a
 * content-provider style query interface. insertFromTlvs writes one product row from a
 * GameProductInfoTLV and the reward id carried in the Bundle. It then hands the SKU list and the
 * rating TLVs to TableHelper, which stores them under the new row id. queryWithFetch reads
 * matching rows; when there are none, it runs a GetProductInfoTask synchronously with a
 * ProductInfoTlvCallback and queries again. The table is a root: it has no parent and ignores
 * parent deletion.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.GameProductInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.HashMap;
import java.util.List;

public final class ProductInfoTable extends DatabaseTable
{
  private static final int typeId = EntityType.GameProductInfo.ordinal();
  private static final String tableName = EntityType.GameProductInfo.name();
  /**
   * Child entity types that insertFromTlvs fills under each product row: the SKU list and the
   * content rating.
   */
  private static final long[] childTypes = {
    EntityType.GameSkuInfo.ordinal(),
    EntityType.RatingInfo.ordinal()
  };
  /**
   * Passed to buildCreateTableSql together with all RewardColumns, and matched by buildWhereValues
   * against productId and rewardId in that order.
   */
  private static final Column[] columns = {
    RewardColumns.ProductId,
    RewardColumns.RewardId,
  };
  private static final Column[] idColumns = {
    RewardColumns._id,    
  };
  /**
   * Template that the row-id branch of queryByCode formats with a single id through String.format.
   */
  private static final String idSelection = TableHelper.buildWhereEquals(idColumns);
  
  public ProductInfoTable(TlvTableRegistry tlvTableRegistry)
  {
    super(tlvTableRegistry);
  }
  
  public static void createTable(SQLiteDatabase db)
  {
    db.execSQL(
      TableHelper.buildCreateTableSql(tableName, RewardColumns.values(), columns));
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
    // -1 marks that there is no parent row; products sit at the top of the hierarchy.
    return -1;
  }
  
  @Override
  public final long insertFromTlvs(SQLiteDatabase db, TLV[] aTlv, Bundle b)
  {
    // The reward id comes from the Bundle, not the TLV, so a Bundle without a RewardId key is
    // rejected just like a null or empty TLV array.
    if ((aTlv == null) || (aTlv.length <= 0) || (b == null) || !b.containsKey(RewardColumns.RewardId.name()))
    {
      throw new IllegalArgumentException();
    }
    // Only the first TLV is read; a TLV of any other type fails this cast with a
    // ClassCastException.
    GameProductInfoTLV tlv = (GameProductInfoTLV)aTlv[0];
    ContentValues values = new ContentValues();
    
    values.put(RewardColumns.RewardId.name(), b.getString(RewardColumns.RewardId.name()));
    
    values.put(RewardColumns.ProductId.name(), tlv.getProductId());
    values.put(RewardColumns.CountOfSku.name(), Long.valueOf(tlv.getCountOfSku()));
    values.put(RewardColumns.ReleaseDate.name(), Long.valueOf(tlv.getReleaseDate()));
    values.put(RewardColumns.ApplicableRewardFlag.name(), Long.valueOf(tlv.getApplicableRewardFlag()));
    values.put(RewardColumns.Name.name(), ErrorConverter.getTlvValue(tlv.getProductName(), ""));
    values.put(RewardColumns.Description.name(), ErrorConverter.getTlvValue(tlv.getProductShortDescription(), ""));
    values.put(RewardColumns.ImageUrl.name(), ErrorConverter.getTlvValue(tlv.getImageUrlTLV(), ""));
    values.put(RewardColumns.SpName.name(), ErrorConverter.getTlvValue(tlv.getSpNameTLV(), ""));
    values.put(RewardColumns.LongDescription.name(), ErrorConverter.getTlvValue(tlv.getProductLongDescription(), ""));
    values.put(RewardColumns.LegalDescription.name(), ErrorConverter.getTlvValue(tlv.getLegalDescription(), ""));
    long rowId = insertRow(db, values, true);
    // Children need the product's row id as their parent key, so when insertRow reports -1 none of
    // the SKU or rating TLVs are stored.
    if (rowId != -1)
    {
      TlvTableRegistry reg = getRegistry();
      TableHelper.insertListTlvs(db, reg, tlv.getGameSkuInfoList(), EntityType.GameSkuInfo.ordinal(), typeId, rowId);
      
      TableHelper.insertTlv(db, reg, tlv.getContentRatingInfo(), EntityType.RatingInfo.ordinal(), typeId, rowId);
    }
    return rowId;
  }
  
  @Override
  public final void onParentDeleted(SQLiteDatabase db, long parentId, long parentType) {}
  
  @Override
  public final Cursor queryByCode(SQLiteDatabase db, int code, List puris, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor c = null;
    // The branches differ only in where the keys come from. The first matches the product id in
    // puris item 1 with an empty reward id, the second also takes the reward id from item 2, and
    // the third looks up a row id. Any other code returns null.
    if (2097153 == code)
    {
      c = queryWithFetch(db, (String)puris.get(1), "", projection, selection, selectionArgs, sortOrder);
    }
    else if (2097154 == code)
    {
      c = queryWithFetch(db, (String)puris.get(1), (String)puris.get(2), projection, selection, selectionArgs, sortOrder);
    }
    else if (2101249 == code)
    {
      // A non-numeric item throws NumberFormatException out of this method, unlike failures inside
      // queryWithFetch, which are only logged.
      long longId = Long.parseLong((String)puris.get(1));
      SQLiteQueryBuilder qb = createQueryBuilder();
      qb.appendWhere(String.format(idSelection, new Object[] { Long.valueOf(longId) }));
      c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }
    return c;
  }
  
  private Cursor queryWithFetch(SQLiteDatabase db, String productId, String rewardId, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor c = null;
    // responseCode stays 0 when rows were already stored, so callers read 0 both when the rows
    // were cached and when a fetch succeeded.
    int responseCode = 0;
    try
    {
      SQLiteQueryBuilder qb = createQueryBuilder();
      qb.appendWhere(TableHelper.buildWhereValues(columns, productId, rewardId));
      c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
      // Nothing stored yet: fetch the product info, then query again
      if (c.getCount() == 0)
      {
        GetProductInfoTask task = new GetProductInfoTask(db, getRegistry(), new ProductInfoTlvCallback(this, rewardId));
        task.setArguments(productId, Integer.valueOf(2), rewardId);
        // run() is called directly, so the fetch happens on this thread before the second query,
        // which must see the rows it inserted.
        task.run();
        responseCode = task.getStatus();
        if (responseCode == 0)
        {
          c.close();
          c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }
        else
        {
          // The throw sends a failed fetch to the logging catch. c is still the first, empty
          // cursor, so the caller gets no rows and a ResponseCode equal to the task status, for
          // example 3.
          throw new Exception();
        }
      }
    }
    catch (Exception e)
    {
      Logger2.logException("queryImpl", e);
    }
    finally
    {
      // If the first query itself threw, c stays null and no response bundle is attached.
      if (c != null)
      {
        Bundle respond = new Bundle();
        respond.putInt("ResponseCode", responseCode);
        c.respond(respond);
      }
    }
    return c;
  }
  
  @Override
  public final void collectExtraChildIds(SQLiteDatabase db, String[] queryIds, HashMap specs)
  {
    TableHelper.queryByPrefix(db, queryIds, RewardColumns.ProductId.name(), specs, this);
  }
  
  @Override
  public final long getParentType(Cursor c)
  {
    return EntityType.GameProductInfo.ordinal();
  }
  
  @Override
  public final Column[] getColumns()
  {
    // Cloned so callers cannot alter the static array that all instances share.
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
    return RewardColumns._id.name();
  }
}
