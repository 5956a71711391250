/*
 * Stores ordered links from a parent, most directly a recommendation row, to product rows.
 * insertFromTlvs first stores the product through the registry and then writes a link row holding
 * the parent keys, the item index, the product type and the new product row id. queryByCode
 * returns one page of links by item index. The delete methods remove links by parent or by index
 * range, and forward deletions to the child tables given to the constructor.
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

public final class RecommendContentTable extends DatabaseTable {
    private static final int typeId = EntityType.RecommendContent.ordinal();
    private static final String tableName = EntityType.RecommendContent.name();

    /**
     * Columns passed to TableHelper.buildCreateTableSql together with the full
     * ProductRelationColumns set.
     */
    private static final DbColumn[] columns =
    {
        ProductRelationColumns.fk_id_parent,
        ProductRelationColumns.fk_tag_parent,
        ProductRelationColumns.ProductType,
        ProductRelationColumns.ItemIndex,
    };

    private static final DbColumn[] keyColumns =
    {
        ProductRelationColumns.fk_id_parent,
        ProductRelationColumns.fk_tag_parent,
    };

    private static final DbColumn[] parentColumns =
    {
        ProductRelationColumns.fk_id_parent,
    };

    /**
     * Filters on the parent id alone, not the tag, plus an inclusive ItemIndex range; queryByCode
     * fills in the id, the first index and the last index.
     */
    private static final String childWhereFormat = TableHelper
            .buildWhereWithRange(parentColumns, ProductRelationColumns.ItemIndex);

    private static final String childWhere = TableHelper
            .buildWhereParams(keyColumns);

    /**
     * Child entity types supplied by the constructor's caller and reported by getChildTypes;
     * deleteChildrenWhere notifies their tables.
     */
    private final long[] childIds;

    public RecommendContentTable(TlvTableRegistry registry, long[] ids){
        super(registry);
        childIds = ids.clone();
    }

    public static void createTable(SQLiteDatabase db){
        String sql = TableHelper.buildCreateTableSql(
                tableName, ProductRelationColumns.values(), columns);

        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db){
        String sql = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(sql);
    }

    @Override
    public final int getContentType() { return typeId; }

    @Override
    public final long getParentId(Cursor cur) {
        int ordinal = ProductRelationColumns.fk_id_parent.ordinal();
        return cur.getLong(ordinal);
    }

    @Override
    public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle b) {
        if (tlvs == null || tlvs.length <= 0 || !hasAllKeys(b))
            throw new IllegalArgumentException();

        ProductThinInfoTLV productInfo = (ProductThinInfoTLV)tlvs[0];
        long productType = productInfo.getProductType();
        TLV tlv = getRegistry().createTlv(productInfo, productType);
        long version = getRegistry().getMaxVersion();
        // Without a registry TLV for this product type, or without a max version (-1), nothing is
        // written and -1 is returned.
        if (tlv != null && version != -1){
            long fkId = getFkId(b);
            long fkTag = getFkTag(b);
            // The product is inserted under the same parent keys and the max version. Its row id
            // becomes fk_id_child in the link row.
            long id = TableHelper.insertTlvWithKeys(db, getRegistry(), tlv,
                    version, fkTag, fkId);

            if (id != -1){
                ContentValues cv = new ContentValues();
                cv.put(ProductRelationColumns.fk_id_parent.name(), fkId);
                cv.put(ProductRelationColumns.fk_tag_parent.name(), fkTag);
                cv.put(ProductRelationColumns.ItemIndex.name(), getItemIndex(b));
                cv.put(ProductRelationColumns.ProductType.name(), productType);
                cv.put(ProductRelationColumns.fk_id_child.name(), id);

                // The link row is written with replaceRow, and its result is returned; a failed
                // product insert falls through to -1.
                return replaceRow(db, cv);
            }
        } else {
            return -1;
        }
        return -1;
    }

    @Override
    public final Cursor queryByCode(SQLiteDatabase db, int code,
                                    List path,
                                    String[] projection, String selection,
                                    String[] selectionArgs, String sortOrder) {
        // The match code is ignored: segment 1 is the parent id, segment 3 the first index and
        // segment 4 the count. For example, start 10 and count 5 select ItemIndex 10 through 14,
        // because the range is inclusive.
        long idValue = Long.parseLong((String) path.get(1));
        int startIndex = Integer.parseInt((String) path.get(3));
        int count = Integer.parseInt((String) path.get(4));
        SQLiteQueryBuilder qb = tableQueryBuilder(tableName);
        int range = startIndex + count - 1;
        qb.appendWhere(String.format(childWhereFormat, idValue, startIndex, range));
        Cursor cur = qb.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        return cur;
    }

    @Override
    public final void onParentDeleted(SQLiteDatabase db, long id, long tag) {
        // Only deletions of a RecommendInfo parent remove links; other parent types leave this
        // table unchanged.
        if (tag == EntityType.RecommendInfo.ordinal()){
            SQLiteQueryBuilder qb = createQueryBuilder();
            String[] projection = { ProductRelationColumns._id.name() };
            String[] args = {String.valueOf(id), String.valueOf(tag)};

            Cursor cur = qb.query(db, projection, childWhere, args, null,
                    null, null);
            if (cur != null){
                for (boolean hasItem = cur.moveToFirst(); hasItem;
                    hasItem = cur.moveToNext()) {
                    deleteById(db, cur.getLong(0));
                }
                cur.close();
            }
        }
    }

    /**
     * Deletes the links of one parent whose ItemIndex lies in the inclusive range from start to
     * start+count-1; for example, start 5 and count 3 remove indexes 5, 6 and 7.
     */
    public final void deleteChildRange(SQLiteDatabase db, long tag, long id,
                          int start, int count){
        String selection = String.format("(%s=?) AND (%s=?)" +
                " AND (%s BETWEEN ? AND ?)",
                ProductRelationColumns.fk_tag_parent.name(),
                ProductRelationColumns.fk_id_parent.name(),
                ProductRelationColumns.ItemIndex.name());

        String[] selectionArgs = { String.valueOf(tag), String.valueOf(id),
                String.valueOf(start), String.valueOf(start + count - 1) };

        deleteWhere(db, selection, selectionArgs, true);
    }

    @Override
    public final void deleteChildrenWhere(SQLiteDatabase db,
                                          String selection,
                                          String[] selectionArgs) {
        // Does not delete rows itself; for each link row that matches, it passes that row's parent
        // id and parent tag to onParentDeleted of every registered child table.
        Cursor cur = null;
        try{
            long[] childTypes = getChildTypes();
            SQLiteQueryBuilder qb = createQueryBuilder();
            String[] projections = {
                ProductRelationColumns.fk_id_parent.name(),
                ProductRelationColumns.fk_tag_parent.name() };

            cur = qb.query(db, projections, selection, selectionArgs,
                    null, null, null);

            for (boolean has = cur.moveToFirst(); has; has = cur.moveToNext()){
                long id = cur.getLong(0);
                long tag = cur.getLong(1);
                for (long childId : childTypes) {
                    // Child types with no table in the registry are skipped.
                    DatabaseTable table = getRegistry().getTableByKey(childId);
                    if (table != null)
                        table.onParentDeleted(db, id, tag);
                }
            }
        } catch (IllegalStateException i){
            Logger2.logException("notifyDeleteToChildren", i);
        } catch (IllegalArgumentException ii){
            Logger2.logException("notifyDeleteToChildren", ii);
        } finally {
            if (cur != null)
                cur.close();
        }
    }

    @Override
    public final long getParentType(Cursor cur) {
        int ordinal = ProductRelationColumns.fk_tag_parent.ordinal();
        return cur.getLong(ordinal);
    }

    @Override public final DbColumn[] getColumns() { return columns.clone(); }
    @Override public final String getTableName() { return tableName; }
    @Override public final long[] getChildTypes() { return childIds.clone(); }
    @Override public final String getIdColumn() {
        return ProductRelationColumns._id.name();
    }

}
