/*
 * Caches recommendation results: one row per store type, recommendation type and product id holds
 * the total result count, and RecommendContent rows hold the ranked products under that row's id.
 * A recommendation query looks up the cached row, deletes its cached content range, runs
 * GetRecommendedProductsTask synchronously to fetch and store fresh data, and then queries again.
 * The task's status code travels back to the caller in a Bundle passed to the cursor's respond.
 * The table has no parent, so parent callbacks do nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.EntityType;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.List;

//
// RecommendationInfo
// list: RecommendContent
//
public final class RecommendInfoTable extends DatabaseTable {
    private static final int typeId = EntityType.RecommendInfo.ordinal();
    private static final String tableName = EntityType.RecommendInfo.name();

    /**
     * The only child type is RecommendContent, which holds the ranked products of each row.
     */
    private static final long[] childIds = {
        EntityType.RecommendContent.ordinal()
    };

    private static final DbColumn[] columns = {
        RecommendationKeys.StoreType,
        RecommendationKeys.RecommendationType,
        RecommendationKeys.ProductId
    };

    private static final DbColumn[] idColumns = {
        RecommendationKeys._id
    };

    /**
     * Format string over _id, filled with the row id from the path for code 0x301001.
     */
    private final static String queryFormat =
            TableHelper.buildWhereEquals(idColumns);

    public RecommendInfoTable(TlvTableRegistry registry) {
        super(registry);
    }

    // Drops the cached range, fetches it again and returns the rows with the response code.
    private Cursor queryRecommendInfo(SQLiteDatabase db, int storeType,
                                      int typeOfRecommendation, String id,
                                      int start, int end,
                                      String[] projection, String selection,
                                      String[] selectionArgs, String sortOrder){
        SQLiteQueryBuilder qb = null;
        Cursor cur = null;
        Cursor result;
        int code;
        long rowId = -1;
        try {
            qb = createQueryBuilder();
            // The two numeric keys are concatenated directly, while the product id goes through
            // appendWhereEscapeString, which adds it as a quoted and escaped SQL string. The same
            // builder, with this filter, is used again for the final query.
            qb.appendWhere(RecommendationKeys.StoreType.name() + "="
                    + storeType + " AND "
                    + RecommendationKeys.RecommendationType.name() + "="
                    + typeOfRecommendation + " AND "
                    + RecommendationKeys.ProductId.name() + "=");
            qb.appendWhereEscapeString(id);
            cur = qb.query(db, new String[] {
                    RecommendationKeys._id.name(),
                    RecommendationKeys.TotalCountOfResult.name() }, null, null
                    , null, null, null);
            // A cached row is used only when exactly one row matches; otherwise rowId stays -1 and
            // no content is deleted.
            if (cur != null && cur.getCount() == 1){
                if (cur.moveToFirst()){
                    rowId = cur.getLong(0);
                }
            }

            if (rowId != -1){
                DatabaseTable tableContent = getRegistry()
                        .getTableByKey(EntityType.RecommendContent.ordinal());
                // The content rows were stored with this table's type id as parent tag and the row
                // id as parent id (see insertFromTlvs), so the same pair selects them here. The
                // start and end values are passed as deleteChildRange's start and count arguments.
                if (tableContent instanceof RecommendContentTable){
                    ((RecommendContentTable)tableContent).deleteChildRange(
                            db, typeId, rowId, start, end);
                }
            }

            GetRecommendedProductsTask task = new GetRecommendedProductsTask(
                    db, getRegistry());
            task.setArguments(id, storeType, start, end, typeOfRecommendation);
            // run() executes on the calling thread, so the fetched data is already stored when the
            // builder queries again on the next step.
            task.run();
            code = task.getStatus();

            result = qb.query(db, projection,selection, selectionArgs, null,
                    null, sortOrder);

        } catch (IllegalStateException i){
            Logger2.logException("queryGetRecommendInfo", i);
            return null;
        } catch (IllegalArgumentException ii){
            Logger2.logException("queryGetRecommendInfo", ii);
            return null;
        } finally {
            if (cur != null)
                cur.close();
        }

        // The task status goes to the caller in a Bundle under "ResponseCode", passed through the
        // cursor's respond method; with a null cursor the status is not delivered.
        if (result != null){
            Bundle b = new Bundle();
            b.putInt("ResponseCode", code);
            result.respond(b);
        }
        return result;
    }

    public static void createTable(SQLiteDatabase db){
        String sql = TableHelper.buildCreateTableSql(
                tableName, RecommendationKeys.values(), columns);

        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db){
        String sql = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(sql);
    }

    @Override
    public final int getContentType() {
        return typeId;
    }

    @Override
    public final long getParentId(Cursor cur) {
        // Recommendation rows are top level, so there is never a parent id.
        return -1;
    }

    @Override
    public final long insertFromTlvs(SQLiteDatabase db, TLV[] tlvs, Bundle b) {
        if (tlvs == null || tlvs.length <= 0){
            throw new IllegalArgumentException();
        }

        // All three lookup keys must be in the bundle, since they form the row's identity in
        // queryRecommendInfo.
        if (b == null || !b.containsKey(RecommendationKeys.StoreType.name())
                || !b.containsKey(RecommendationKeys.RecommendationType.name())
                || !b.containsKey(RecommendationKeys.ProductId.name())){
            throw new IllegalArgumentException();
        }

        // Casting null does not throw in Java, so a null first entry reaches the check below and
        // returns -1.
        RangeTLV tlv = (RangeTLV)tlvs[0];
        if (tlv == null)
            return -1;

        ContentValues cv = new ContentValues();
        cv.put(RecommendationKeys.StoreType.name(),
                b.getLong(RecommendationKeys.StoreType.name()));
        cv.put(RecommendationKeys.RecommendationType.name(),
                b.getLong(RecommendationKeys.RecommendationType.name()));
        cv.put(RecommendationKeys.ProductId.name(),
                b.getString(RecommendationKeys.ProductId.name()));

        cv.put(RecommendationKeys.TotalCountOfResult.name(),
                tlv.getTotalCountOfResult());
        long insertedId = insertRow(db, cv, true);
        if (insertedId == -1)
            return -1;

        // The range's entries are stored as RecommendContent rows under this table's type id and
        // the new row id; they are written only after the parent insert succeeds, because they
        // need its id.
        TableHelper.insertRangeTlvs(db, getRegistry(), tlv,
                EntityType.RecommendContent.ordinal(), typeId, insertedId);

        return insertedId;
    }

    @Override
    public final Cursor queryByCode(SQLiteDatabase db, int code,
                                       List path,
                                       String[] projection, String selection,
                                       String[] selectionArgs,
                                       String sortOrder) {
        Cursor cur = null;
        // 0x300001 queries type 2 with an empty product id and its range at path positions 2 and
        // 3; 0x300002 queries type 1 with the product id at 2 and the range at 3 and 4. Both use
        // the registry's store type.
        switch(code){
            case 0x300001:
                cur = queryRecommendInfo(db,
                        getRegistry().getStoreType(),
                        2,
                        "",
                        Integer.parseInt((String) path.get(2)),
                        Integer.parseInt((String) path.get(3)),
                        projection, selection, selectionArgs, sortOrder);
                break;
            case 0x300002:
                cur = queryRecommendInfo(db,
                        getRegistry().getStoreType(),
                        1,
                        (String) path.get(2),
                        Integer.parseInt((String) path.get(3)),
                        Integer.parseInt((String) path.get(4)),
                        projection, selection, selectionArgs, sortOrder);
                break;
            case 0x301001:
                // Reads a single cached row by its _id, taken from path segment 1, without
                // refreshing any data.
                long id = Long.parseLong((String) path.get(1));
                SQLiteQueryBuilder qb = createQueryBuilder();
                qb.appendWhere(String.format(queryFormat, id));
                cur = qb.query(db, projection, selection, selectionArgs, null,
                        null, sortOrder);
                break;
        }
        // Codes not listed leave cur null, so the caller receives null.
        return cur;
    }

    @Override
    public final void onParentDeleted(SQLiteDatabase db, long id, long tag) { }

    @Override
    public final long getParentType(Cursor cur) {
        // Returns its own type for every cursor, because rows here are the root of their
        // hierarchy.
        return EntityType.RecommendInfo.ordinal();
    }

    @Override public final DbColumn[] getColumns() { return columns.clone(); }
    @Override public final String getTableName() { return tableName; }
    @Override public final long[] getChildTypes() { return childIds.clone(); }
    @Override public final String getIdColumn() {
        return RecommendationKeys._id.name();
    }
}
