/*
 * Stores content rating descriptors decoded from TLVs, each row pointing to a parent through fk_id
 * and fk_tag and holding an item index. insertFromTlvs writes one row from the first TLV, taking
 * the parent keys and index from a Bundle. queryByCode maps URI match codes to one of two filters:
 * by parent, with fk_id parsed from keys and fk_tag fixed to RatingInfo, or by the row's own _id.
 * onParentDeleted removes every row of a deleted parent.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.ContentRatingDescriptorTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

public final class RatingDescriptorTable extends DatabaseTable {

    private static final int typeId = EntityType.RatingDescriptor.ordinal();
    private static final String tableName = EntityType.RatingDescriptor.name();
    private static final long[] indexIds = new long[0];
    /**
     * Used as the extra column list in the create-table SQL; getColumns returns a clone of these
     * three.
     */
    private static final Column[] columns = {
    DescriptorColumns.fk_id, DescriptorColumns.fk_tag, DescriptorColumns.ItemIndex };
    private static final Column[] keyColumns = { DescriptorColumns.fk_id, DescriptorColumns.fk_tag };
    private static final Column[] idColumns = { DescriptorColumns._id };
    /**
     * The format templates are filled by String.format in queryByCode; keyWhereFormat takes fk_id,
     * then fk_tag, following the order of keyColumns.
     */
    private static final String keyWhereFormat = TableHelper.buildWhereEquals(keyColumns);
    private static final String idWhereFormat = TableHelper.buildWhereEquals(idColumns);
    /**
     * This uses bound arguments instead of formatting; onParentDeleted supplies them in the same
     * fk_id, fk_tag order.
     */
    private static final String keyQueryClause = TableHelper.buildWhereParams(keyColumns);

    public RatingDescriptorTable(final TlvTableRegistry registry) {
        super(registry);
    }

    public static void createTable(final SQLiteDatabase db) {
        db.execSQL(TableHelper.buildCreateTableSql(tableName, DescriptorColumns.values(), columns));
    }

    public static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    @Override
    public final int getContentType() {
        return typeId;
    }

    @Override
    public final long getParentType(final Cursor cursor) {
        // The column index is the enum ordinal, not looked up by name, so the cursor's columns
        // must follow DescriptorColumns order.
        return cursor.getLong(DescriptorColumns.fk_tag.ordinal());
    }

    @Override
    public final long getParentId(final Cursor cursor) {
        return cursor.getLong(DescriptorColumns.fk_id.ordinal());
    }

    @Override
    public final long[] getChildTypes() {
        return indexIds.clone();
    }

    @Override
    public final Column[] getColumns() {
        return columns.clone();
    }

    @Override
    public final String getIdColumn() {
        return DescriptorColumns._id.name();
    }

    @Override
    public final String getTableName() {
        return tableName;
    }

    @Override
    public final long insertFromTlvs(final SQLiteDatabase db, final TLV[] tlvs, final Bundle bundle) {
        // Null or empty tlvs, or a bundle that fails hasAllKeys, is rejected before anything is
        // written.
        if ((tlvs == null) || (tlvs.length <= 0) || !hasAllKeys(bundle)) {
            throw new IllegalArgumentException();
        }

        final long result;
        // A null first TLV writes nothing and returns -1; entries after index 0 are never read.
        if (tlvs[0] == null) {
            result = -1;
        } else {
            final ContentRatingDescriptorTLV rdTlv = (ContentRatingDescriptorTLV) tlvs[0];
            final ContentValues values = new ContentValues();
            values.put(DescriptorColumns.fk_id.name(), Long.valueOf(getFkId(bundle)));
            values.put(DescriptorColumns.fk_tag.name(), Long.valueOf(getFkTag(bundle)));
            values.put(DescriptorColumns.ItemIndex.name(), Long.valueOf(getItemIndex(bundle)));
            values.put(DescriptorColumns.DescriptorType.name(), Long.valueOf(rdTlv.getDescriptorType()));
            // A missing description or image URL is passed to getTlvValue with "" as the fallback.
            values.put(DescriptorColumns.Description.name(), ErrorConverter.getTlvValue(rdTlv.getContentRatingDescription(), ""));
            values.put(DescriptorColumns.ImageUrl.name(), ErrorConverter.getTlvValue(rdTlv.getImageUrlTLV(), ""));
            result = insertRow(db, values, true);
        }
        return result;
    }

    @Override
    public final Cursor queryByCode(final SQLiteDatabase db, final int code, final List keys, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        String whereClause = null;
        final SQLiteQueryBuilder builder = createQueryBuilder();
        long fkId;
        long fkTag;

        switch (code) {
            case 1052679:
            case 2101258:
                // The parent id comes from keys index 2; text that is not numeric throws
                // NumberFormatException.
                fkId = Long.parseLong((String) keys.get(2));
                // fk_tag is fixed to the RatingInfo ordinal, so only descriptors under a rating
                // info match.
                fkTag = EntityType.RatingInfo.ordinal();
                whereClause = String.format(keyWhereFormat, Long.valueOf(fkId), Long.valueOf(fkTag));
                break;
            case 1052680:
            case 2101259:
                // Here keys index 3 holds this row's own _id.
                final long id3 = Long.parseLong((String) keys.get(3));
                whereClause = String.format(idWhereFormat, Long.valueOf(id3));
                break;
            case 1052683:
            case 1052690:
            case 5246984:
                // This is the same parent filter, with the parent id two positions deeper, at
                // index 4.
                fkId = Long.parseLong((String) keys.get(4));
                fkTag = EntityType.RatingInfo.ordinal();
                whereClause = String.format(keyWhereFormat, Long.valueOf(fkId), Long.valueOf(fkTag));
                break;
            case 1052684:
            case 1052691:
            case 5246985:
                final long id5 = Long.parseLong((String) keys.get(5));
                whereClause = String.format(idWhereFormat, Long.valueOf(id5));
                break;
            default:
                // Unknown codes return null without running any query.
                return null;
        }
        builder.appendWhere(whereClause);
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public final void onParentDeleted(final SQLiteDatabase db, final long parentId, final long parentType) {
        final String idAsString = String.valueOf(parentId);
        final String typeAsString = String.valueOf(parentType);
        // Removes every descriptor of the deleted parent; parentId and parentType are bound in key
        // column order.
        deleteWhere(db, keyQueryClause, new String[] { idAsString, typeAsString }, true);
    }
}
