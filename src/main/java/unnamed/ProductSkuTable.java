/*
 * Maps one cursor row to a MetaDetails, reading each column by SkuColumns ordinal; a null cursor
 * maps to null. RouteTable registers one instance under both a single and a list sku template, and
 * ProductTable reaches it through the list one.
 */
package unnamed;

import android.database.Cursor;

public final class ProductSkuTable extends CursorQuery {
    /**
     * Package-private constructor, so only code in this package, such as RouteTable, creates
     * instances.
     */
    ProductSkuTable(UrlRegistry registry, String singlePath, String listPath) {
        super(registry, singlePath, listPath);
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        MetaDetails detail;
        if (cursor == null) {
            detail = null;
        } else {
            detail = new MetaDetails();
            // Setter names and column names differ, for example SizeBytes takes the ItemIndex
            // column; the pairing in these lines, not the names, decides where each value lands.
            detail.setId(cursor.getLong(SkuColumns._id.ordinal()));
            detail.setSizeBytes(cursor.getLong(SkuColumns.ItemIndex.ordinal()));
            detail.setSkuId(cursor.getString(SkuColumns.SkuId.ordinal()));
            detail.setSkuType(cursor.getLong(SkuColumns.SkuType.ordinal()));
            detail.setDownloadedBytes(cursor.getLong(SkuColumns.CountUntilExpiration.ordinal()));
            detail.setTotalBytes(cursor.getLong(SkuColumns.TimeUntilExpiration.ordinal()));
            detail.setStartTime(cursor.getLong(SkuColumns.PurchasabilityFlag.ordinal()));
            detail.setEndTime(cursor.getLong(SkuColumns.Annotation.ordinal()));
            detail.setRetryCount(cursor.getLong(SkuColumns.Downloadable.ordinal()));
            detail.setSpeed(cursor.getLong(SkuColumns.Subscribable.ordinal()));
            detail.setLastModified(cursor.getLong(SkuColumns.Price.ordinal()));
            detail.setPriority(cursor.getLong(SkuColumns.SalesType.ordinal()));
            detail.setTimeout(cursor.getLong(SkuColumns.FirstPlayExpiration.ordinal()));
            detail.setName(cursor.getString(SkuColumns.SkuName.ordinal()));
            detail.setUrl2(cursor.getString(SkuColumns.ProductId.ordinal()));
            detail.setMimeType(cursor.getString(SkuColumns.ContentLinkUrl.ordinal()));
        }
        return detail;
    }
}
