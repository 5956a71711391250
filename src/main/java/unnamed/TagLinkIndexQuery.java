/*
 * Maps each relation row into a ScoreCounters object, reading six columns at the ordinals of
 * ProductRelationAltColumns constants. It has only a list path, so it runs through queryList and
 * queryOne throws IllegalStateException.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;

public final class TagLinkIndexQuery extends CursorQuery
{
    /**
     * Long-to-string map filled by put; a repeated key replaces the earlier value.
     */
    private final HashMap map;
    
    public TagLinkIndexQuery(UrlRegistry registry, String pattern) {
        super(registry, null, pattern);
        this.map = new HashMap();
    }
    
    @Override
    public final Object mapRow(final Cursor row) {
        ScoreCounters item;
        if (row == null) {
            item = null;
        }
        else {
            item = new ScoreCounters();
            item.setScore(row.getLong(ProductRelationAltColumns._id.ordinal()));
            item.setLevel(row.getLong(ProductRelationAltColumns.fk_id_parent.ordinal()));
            item.setRank(row.getLong(ProductRelationAltColumns.fk_tag_parent.ordinal()));
            item.setHits(row.getLong(ProductRelationAltColumns.fk_id_child.ordinal()));
            item.setMisses(row.getLong(ProductRelationAltColumns.ProductType.ordinal()));
            item.setBytes(row.getLong(ProductRelationAltColumns.ItemIndex.ordinal()));
        }
        return item;
    }
    
    public final void put(final long score, final String value) {
        // The long score is boxed into a Long key.
        this.map.put(score, value);
    }
}
