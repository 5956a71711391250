/*
 * Maps one cursor row to a ContentMeta, reading each column by GameSkuColumns ordinal; a null
 * cursor maps to null. ProductThinInfoTable.save attaches these rows as the sku owner of a product
 * entry.
 */
package unnamed;

import android.database.Cursor;

public final class SkuTable extends CursorQuery {
    /**
     * Package-private constructor; RouteTable builds four instances, each given a single template
     * and one of two list templates.
     */
    SkuTable(UrlRegistry registry, String singlePath, String listPath) {
        super(registry, singlePath, listPath);
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        ContentMeta meta;
        if (cursor == null) {
            meta = null;
        } else {
            meta = new ContentMeta();
            // The row's _id column lands in flags, not in an id field; the pairing in these lines,
            // not the names, decides where each column goes.
            meta.setFlags(cursor.getLong(GameSkuColumns._id.ordinal()));
            meta.setChecksum(cursor.getString(GameSkuColumns.SkuId.ordinal()));
            meta.setOffset(cursor.getLong(GameSkuColumns.SkuType.ordinal()));
            meta.setLength(cursor.getLong(GameSkuColumns.CountUntilExpiration.ordinal()));
            meta.setChunkSize(cursor.getLong(GameSkuColumns.TimeUntilExpiration.ordinal()));
            meta.setChunkCount(cursor.getLong(GameSkuColumns.PurchasabilityFlag.ordinal()));
            meta.setChunkIndex(cursor.getLong(GameSkuColumns.Annotation.ordinal()));
            meta.setBytesRead(cursor.getLong(GameSkuColumns.Downloadable.ordinal()));
            meta.setBytesWritten(cursor.getLong(GameSkuColumns.Subscribable.ordinal()));
            meta.setStartOffset(cursor.getLong(GameSkuColumns.Price.ordinal()));
            meta.setEndOffset(cursor.getLong(GameSkuColumns.SalesType.ordinal()));
            meta.setCreateTime(cursor.getLong(GameSkuColumns.FirstPlayExpiration.ordinal()));
            meta.setLabel(cursor.getString(GameSkuColumns.SkuName.ordinal()));
        }
        return meta;
    }
}
