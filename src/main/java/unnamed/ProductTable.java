/*
 * Loads a product row as a ContentEntry2 and, in save, attaches its rating and sku list by looking
 * up other handlers in the shared registry. parseRow copies the row's columns, lets PsmXmlParser
 * read the psm element from the description, then sets the maker's name. save works on an entry
 * already mapped, fetching the rating by the entry's id and then the skus, each sku pointing back
 * to the entry.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProductTable extends CursorQuery {
    private final PsmXmlParser parser;

    ProductTable(UrlRegistry registry, String path, PsmXmlParser parser) {
        super(registry, path, null);
        this.parser = parser;
    }

    /**
     * Looks up the handler registered as "/product/%d/skus" and queries it with the entry id;
     * RouteTable maps that template to a ProductSkuTable, so each row is a MetaDetails. A null
     * list is returned as is and stored by save.
     */
    private ArrayList loadSkus(ContentResolver resolver, ContentEntry2 entry) {
        CursorQuery handler = (CursorQuery) getRegistry().get("/product/%d/skus");
        ArrayList skus = handler.queryList(resolver, entry.getId());
        if (skus != null) {
            Iterator iterator = skus.iterator();
            while (iterator.hasNext()) {
                MetaDetails sku = (MetaDetails) iterator.next();
                sku.setProduct(entry);
            }
        }
        return skus;
    }

    private ContentEntry2 parseRow(Cursor cursor) {
        ContentEntry2 entry;
        if (cursor == null) {
            entry = null;
        } else {
            entry = new ContentEntry2();
            entry.setId(cursor.getLong(RewardColumns._id.ordinal()));
            entry.setContentId(cursor.getString(RewardColumns.RewardId.ordinal()));
            entry.setContentId(cursor.getString(RewardColumns.ProductId.ordinal()));
            entry.setSortOrder(cursor.getLong(RewardColumns.CountOfSku.ordinal()));
            entry.setPosition(cursor.getLong(RewardColumns.ReleaseDate.ordinal()));
            entry.setFileSize(cursor.getLong(RewardColumns.ApplicableRewardFlag.ordinal()));
            entry.setTitle(cursor.getString(RewardColumns.Name.ordinal()));
            entry.setDescription(cursor.getString(RewardColumns.Description.ordinal()));
            entry.setImageUrl(cursor.getString(RewardColumns.ImageUrl.ordinal()));
            // the psm element rides in the short description (as in ProductThinInfoTable); the
            // parser reads it through getThumbnailUrl, the author field, before the maker's name goes there
            entry.setAuthor(cursor.getString(RewardColumns.Description.ordinal()));
            entry.setLocalPath(cursor.getString(RewardColumns.LongDescription.ordinal()));
            entry.setRemotePath(cursor.getString(RewardColumns.LegalDescription.ordinal()));
            PsmXmlParser parser = this.parser;
            PsmXmlParser.parsePsmXml(entry);
            entry.setAuthor(cursor.getString(RewardColumns.SpName.ordinal()));
        }
        return entry;
    }

    @Override
    public final Object mapRow(Cursor cursor) {
        return parseRow(cursor);
    }

    /**
     * Throws NullPointerException on a null resolver before any lookup, and expects callback to be
     * a ContentEntry2 already filled by mapRow, since both queries use its id.
     */
    @Override
    public final void save(ContentResolver resolver, Object callback) {
        ContentEntry2 entry = (ContentEntry2) callback;
        if (resolver == null) {
            throw new NullPointerException();
        }
        CursorQuery ratingQuery = (CursorQuery) getRegistry().get("/product/%d/ratings");
        Rating rating = (Rating) ratingQuery.queryOne(resolver, new Object[]{Long.valueOf(entry.getId())});
        if (rating != null) {
            ratingQuery.save(resolver, rating);
        }
        // The target is set even when no rating was found, so any earlier rating on the entry is
        // replaced with null.
        entry.setTarget(rating);
        entry.setSkus(loadSkus(resolver, entry));
    }
}
