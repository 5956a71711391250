/*
 * Stores each content rating TLV as one row tied to its parent through the fk_id and fk_tag keys,
 * and passes the rating's descriptor list to TableHelper to be stored as child rows of type
 * RatingDescriptor. insertFromTlvs writes the rating row first and the descriptors after it,
 * because the descriptors need the new row id as their parent key. queryByCode turns a URI match
 * code and its path segments into a where filter, and onParentDeleted removes every row that a
 * deleted parent owned.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.ContentRatingInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

//
// ContentRatingInfo
// list: descriptors
//
public final class RatingInfoTable extends DatabaseTable {
    private static final int typeId = EntityType.RatingInfo.ordinal();
    private static final String tableName = EntityType.RatingInfo.name();

    /**
     * Child entity types that the registry notifies when rows here are deleted; the only child is
     * the descriptor list.
     */
    private static final long[] descriptorTypes = {
        EntityType.RatingDescriptor.ordinal()
    };

    private static final DbColumn[] columns = {
        RatingColumns.fk_id,
        RatingColumns.fk_tag,
        RatingColumns.ItemIndex
    };

    private static final DbColumn[] keyColumns = {
        RatingColumns.fk_id,
        RatingColumns.fk_tag
    };

    private static final DbColumn[] idColumns = {
        RatingColumns._id
    };

    /**
     * Format string over fk_id and fk_tag with two placeholders; queryByCode fills them with an id
     * from the path and a registry version.
     */
    private final static String idQuery =
            TableHelper.buildWhereEquals(keyColumns);

    /**
     * Format string over _id alone, for lookups by row id.
     */
    private final static String idCountQuery =
            TableHelper.buildWhereEquals(idColumns);

    /**
     * Parameterized form of the same key filter, bound with selection args in onParentDeleted
     * instead of being formatted in.
     */
    private final static String childWhere =
            TableHelper.buildWhereParams(keyColumns);

    public RatingInfoTable(TlvTableRegistry registry){
        super(registry);
    }

    public static void createTable(SQLiteDatabase db){
        String sql = TableHelper.buildCreateTableSql(
                tableName, RatingColumns.values(), columns);

        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db){
        String sql = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(sql);
    }

    @Override
    public final int getContentType() { return typeId; }

    /**
     * Reads the column at the enum ordinal of fk_id, so the cursor must list the columns in
     * RatingColumns order, for example a full-row query.
     */
    @Override
    public final long getParentId(Cursor cur) {
        int ordinal = RatingColumns.fk_id.ordinal();
        return cur.getLong(ordinal);
    }

    @Override
    public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle b) {
        // A missing or empty TLV array, or a bundle that hasAllKeys rejects, is a caller error and
        // throws. A null first entry is treated as no data and returns -1.
        if (tlvs == null || tlvs.length <= 0 || !hasAllKeys(b))
            throw new IllegalArgumentException();

        if (tlvs[0] == null)
            return -1;

        ContentValues cv = new ContentValues();
        ContentRatingInfoTLV tlv = (ContentRatingInfoTLV)tlvs[0];
        // The parent keys and the item index come from the bundle, not the TLV, and link this row
        // to the entity that contains the rating.
        cv.put(RatingColumns.fk_id.name(), getFkId(b));
        cv.put(RatingColumns.fk_tag.name(), getFkTag(b));
        cv.put(RatingColumns.ItemIndex.name(), getItemIndex(b));
        cv.put(RatingColumns.ImageUrl.name(),
                ErrorConverter.getTlvValue(tlv.getImageUrlTLV(), ""));
        cv.put(RatingColumns.RatingSystemId.name(), tlv.getRatingSystem());

        // The descriptor count stays 0 when either the ListTLV or its inner list is null; a list
        // of 3 descriptors stores 3.
        long countOfDesc = 0;
        List tempTlvList;
        ListTLV listDescriptorTLV = tlv.getContentRatingDescList();
        if (listDescriptorTLV != null){
            tempTlvList = listDescriptorTLV.getTlvList();
            if (tempTlvList != null)
                countOfDesc = tempTlvList.size();
        }
        cv.put(RatingColumns.TotalCountOfDescriptors.name(), countOfDesc);

        long id = insertRow(db, cv, true);
        // Descriptors are written only when the row insert succeeded and at least one exists. They
        // get this table's type id and the new row id as their parent keys, which is what
        // onParentDeleted in the descriptor table later matches against.
        if (id != -1 && countOfDesc > 0){
            TableHelper.insertListTlvs(db, getRegistry(), listDescriptorTLV,
                    EntityType.RatingDescriptor.ordinal(), typeId, id);
        }
        return id;
    }

    @Override
    public final Cursor queryByCode(SQLiteDatabase db, int code,
                                    List path,
                                    String[] projection, String selection,
                                    String[] selectionArgs, String sortOrder) {
        long idValue;
        long version;

        SQLiteQueryBuilder qb = createQueryBuilder();
        // Each pair of codes differs only in which path segment holds the id and in the source of
        // the second value: getVersion for some codes, getMaxVersion for others, or none for the
        // _id lookups. A non-numeric segment makes Long.parseLong throw NumberFormatException.
        switch(code){
            case 0x101005:
            case 0x201008:
                idValue = Long.parseLong((String) path.get(1));
                version = getRegistry().getVersion();
                qb.appendWhere(String.format(idQuery, idValue, version));
                break;
            case 0x101006:
            case 0x201009:
                idValue = Long.parseLong((String) path.get(2));
                qb.appendWhere(String.format(idCountQuery, idValue));
                break;
            case 0x101009:
                idValue = Long.parseLong((String) path.get(3));
                version = getRegistry().getVersion();
                qb.appendWhere(String.format(idQuery, idValue, version));
                break;
            case 0x10100A:
                idValue = Long.parseLong((String) path.get(4));
                qb.appendWhere(String.format(idCountQuery, idValue));
                break;
            case 0x101010:
            case 0x501006:
                idValue = Long.parseLong((String) path.get(3));
                version = getRegistry().getMaxVersion();
                qb.appendWhere(String.format(idQuery, idValue, version));
                break;
            case 0x101011:
            case 0x501007:
                idValue = Long.parseLong((String) path.get(4));
                qb.appendWhere(String.format(idCountQuery, idValue));
                break;
            // Codes this table does not handle return null instead of a cursor.
            default:
                return null;
        }

        return qb.query(db, projection, selection, selectionArgs, null,
                null, sortOrder);
    }

    @Override
    public final void onParentDeleted(SQLiteDatabase db, long id, long tag) {
        SQLiteQueryBuilder qb = createQueryBuilder();
        String[] projection = { RatingColumns._id.name() };
        String[] args = { String.valueOf(id), String.valueOf(tag)};

        // Collects the _id of every row whose fk_id and fk_tag equal the deleted parent's id and
        // type. Each row is then removed through deleteById rather than in one delete.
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

    @Override
    public final long getParentType(Cursor cur) {
        int ordinal = RatingColumns.fk_tag.ordinal();
        return cur.getLong(ordinal);
    }

    /**
     * The arrays are cloned so callers cannot change the shared static arrays.
     */
    @Override public final DbColumn[] getColumns() { return columns.clone(); }
    @Override public final String getTableName() { return tableName; }
    @Override public final long[] getChildTypes() {
        return descriptorTypes.clone();
    }
    @Override public final String getIdColumn() {
        return RatingColumns._id.name();
    }
}
