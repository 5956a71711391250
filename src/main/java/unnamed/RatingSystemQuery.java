/*
 * Maps a provider row into a Rating. save fills the rating's descriptions by running a second
 * query found in the registry under pathKey. That query gets the rating id as its only format
 * parameter, so its route needs exactly one conversion, such as %d.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;

public final class RatingSystemQuery
        extends CursorQuery
{
    private String pathKey;
    
    public RatingSystemQuery(UrlRegistry registry, String singlePattern, String listPattern) {
        super(registry, singlePattern, listPattern);
        this.pathKey = null;
    }
    
    @Override
    public final Object mapRow(Cursor row) {
        Rating item;
        if (row == null) {
            item = null;
        }
        else {
            item = new Rating();
            item.setId(row.getLong(RatingColumns._id.ordinal()));
            item.setCount(row.getLong(RatingColumns.fk_id.ordinal()));
            item.setSortOrder(row.getLong(RatingColumns.fk_tag.ordinal()));
            item.setTimestamp(row.getLong(RatingColumns.ItemIndex.ordinal()));
            item.setAuthor(row.getString(RatingColumns.RatingSystemId.ordinal()));
            item.setImageUrl(row.getString(RatingColumns.ImageUrl.ordinal()));
            item.setRatingValue(row.getLong(RatingColumns.TotalCountOfDescriptors.ordinal()));
        }
        return item;
    }
    
    @Override
    public final void save(final ContentResolver resolver, final Object item) {
        final Rating rating = (Rating)item;
        // setPathKey must run first and name a registered CursorQuery that has a list path. A null
        // lookup result, an object of another type or a missing list path makes this throw.
        rating.setDescriptions(((CursorQuery)this.getRegistry().get(this.pathKey)).queryList(resolver, new Object[] { rating.getId() }));
    }
    
    public final void setPathKey(final String pathKey) {
        this.pathKey = pathKey;
    }
}
