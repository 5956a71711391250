/*
 * Maps a product summary row to a ContentPartEntry and, in save, optionally attaches a sku
 * ContentMeta and a Rating found through other registry templates. parseRow reads the row's
 * columns and lets PsmXmlParser fill further fields from the psm element. Which attachments save
 * makes depends on the two templates given to setPaths; without them both stay null.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

public final class ProductThinInfoTable extends CursorQuery {
    /**
     * Both templates default to null; RouteTable sets them only for the category and
     * productinfolist instances, so the recommend and search instances never attach skus or
     * ratings.
     */
    private String skusPath;
    private String ratingsPath;
    private final PsmXmlParser metaParser;

    ProductThinInfoTable(UrlRegistry registry, String path, PsmXmlParser metaParser) {
        super(registry, path, null);
        this.skusPath = null;
        this.ratingsPath = null;
        this.metaParser = metaParser;
    }

    private ContentPartEntry parseRow(Cursor cursor) {
        ContentPartEntry partEntry;
        if (cursor == null) {
            partEntry = null;
        } else {
            partEntry = new ContentPartEntry();
            partEntry.setId(cursor.getLong(ProductColumns._id.ordinal()));
            partEntry.setProductId(cursor.getString(ProductColumns.ProductId.ordinal()));
            partEntry.setSize(cursor.getLong(ProductColumns.CountOfSku.ordinal()));
            partEntry.setDuration(cursor.getLong(ProductColumns.ReleaseDate.ordinal()));
            partEntry.setSize2(cursor.getLong(ProductColumns.ApplicableRewardFlag.ordinal()));
            partEntry.setTitle(cursor.getString(ProductColumns.Name.ordinal()));
            partEntry.setThumbnailUrl(cursor.getString(ProductColumns.Description.ordinal()));
            // BitmapItem keeps the image url through setDescription.
            partEntry.setDescription(cursor.getString(ProductColumns.ImageUrl.ordinal()));
            partEntry.setLink(cursor.getString(ProductColumns.SpName.ordinal()));
            PsmXmlParser parser = this.metaParser;
            PsmXmlParser.parsePsmXml(partEntry);
        }
        return partEntry;
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        return parseRow(cursor);
    }

    @Override
    public final void save(ContentResolver resolver, Object callback) {
        ContentMeta info;
        Rating rating = null;
        ContentPartEntry partEntry = (ContentPartEntry) callback;
        if (resolver == null) {
            throw new NullPointerException();
        }
        // An empty or null skusPath skips the query and leaves the owner null; otherwise the sku's
        // own save runs and the sku gets a back-reference to this entry.
        if (TextUtils.isEmpty(skusPath)) {
            info = null;
        } else {
            CursorQuery skuQuery = (CursorQuery) getRegistry().get(skusPath);
            info = (ContentMeta) skuQuery.queryOne(resolver, new Object[]{ Long.valueOf(partEntry.getId()) });
            if (info != null) {
                skuQuery.save(resolver, info);
                info.setContentItem(partEntry);
            }
        }
        partEntry.setOwner(info);
        if (!TextUtils.isEmpty(ratingsPath)) {
            CursorQuery handler = (CursorQuery) getRegistry().get(ratingsPath);
            rating = (Rating) handler.queryOne(resolver, new Object[] { Long.valueOf(partEntry.getId()) });
            if (rating != null) {
                handler.save(resolver, rating);
            }
        }
        // Like the owner, the target is overwritten with null when no ratings template is set or
        // no rating is found.
        partEntry.setTarget(rating);
    }

    /**
     * Call before save; both values must be keys registered in the same UrlRegistry, or the lookup
     * yields null and the following handler call throws.
     */
    public final void setPaths(String skusPath, String ratingsPath) {
        this.skusPath = skusPath;
        this.ratingsPath = ratingsPath;
    }
}
