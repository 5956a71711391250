/*
 * Maps a provider row into a Thumb by reading each column at the ordinal of a DescriptorColumns
 * constant. Both a single and a list path are passed, so queryOne and queryList can both run it.
 */
package unnamed;

import android.database.Cursor;

public final class DescriptorQuery
        extends CursorQuery
{
    public DescriptorQuery(UrlRegistry registry, String singlePattern, String listPattern) {
        super(registry, singlePattern, listPattern);
    }
    
    @Override
    public final Object mapRow(Cursor row) {
        Thumb item;
        // A null row yields null instead of a Thumb.
        if (row == null) {
            item = null;
        }
        else {
            item = new Thumb();
            item.setId(row.getLong(DescriptorColumns._id.ordinal()));
            item.setSize(row.getLong(DescriptorColumns.fk_id.ordinal()));
            item.setSortOrder(row.getLong(DescriptorColumns.fk_tag.ordinal()));
            item.setWidth(row.getLong(DescriptorColumns.ItemIndex.ordinal()));
            item.setHeight(row.getLong(DescriptorColumns.DescriptorType.ordinal()));
            item.setUrl(row.getString(DescriptorColumns.ImageUrl.ordinal()));
            item.setCaption(row.getString(DescriptorColumns.Description.ordinal()));
        }
        return item;
    }
}
