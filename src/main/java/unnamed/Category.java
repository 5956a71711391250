/*
 * Holds a category's fields, its optional rating and its items. The items are kept in a
 * LinkedHashMap keyed by position, so getItems returns them in first-insertion order.
 * CategoryQueryHandler fills it, adding each loaded item by its entry position. The bitmap is held
 * softly, and the image URL is stored as rewritten by CountryQuery.appendParams.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public final class Category implements BitmapSource {

    private long id;
    private String title;
    private String subtitle;
    private long lastUpdated;
    private long total;
    private long sequence;
    /**
     * Soft, so the bitmap can be reclaimed under memory pressure, after which getBitmap yields
     * null.
     */
    private SoftReference bitmapRef;
    private long timestamp;
    private long count;
    private String thumbUrl;
    private String description;
    private String imageUrl;
    private String extra;
    /**
     * Boxed long key to item; putting an existing key replaces the item but keeps its original
     * place in the order.
     */
    private final LinkedHashMap items;
    private Rating rating;
 
    public Category()
    {
        this.items = new LinkedHashMap();
    }
    
    public final long getId() {
        return this.id;
    }
    
    /**
     * Works on a fresh copy, so the stored items are untouched. With a null or empty set every
     * item is returned; otherwise streamable items whose label is in the set are dropped. Example:
     * items [StringItem "x", ContentItem] with set {"x"} give [ContentItem].
     */
    public final ArrayList getItemsFiltered(final Set set) {
        final ArrayList items = this.getItems();
        if (null != set) {
            final Iterator<BitmapItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                final BitmapItem bitmapItem = iterator.next();
                // Only streamable items are cast to StringItem to read their label; items that are
                // not streamable always stay.
                if (null != bitmapItem && bitmapItem.isStreamable()) {
                    final String s = ((StringItem) bitmapItem).getLabel();
                    if (null != set && !set.isEmpty() && set.contains(s)) {
                        iterator.remove();
                    }
                }
            }
        }
        return items;
    }
    
    public final void setId(final long id) {
        this.id = id;
    }
    
    @Override
    public final void setBitmap(final Bitmap bitmap) {
        this.bitmapRef = new SoftReference(bitmap);
    }
    
    public final void setTitle(final String title) {
        this.title = title;
    }
    
    public final void setRating(final Rating rating) {
        this.rating = rating;
    }
    
    
    public final void addItem(final BitmapItem bitmapItem, long key) {
        this.items.put(key, bitmapItem);
    }
    
    public final String getSubtitle() {
        return this.subtitle;
    }
    
    public final void setSequence(final long sequence) {
        this.sequence = sequence;
    }
    
    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }
    
    public final String getThumbUrl() {
        return this.thumbUrl;
    }
    
    public final void setCount(final long count) {
        this.count = count;
    }
    
    public final void setThumbUrl(final String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
    
    @Override
    public final String getImageUrl() {
        return this.imageUrl;
    }
    
    public final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
    
    public final void setDescription(final String description) {
        this.description = description;
    }
    
    @Override
    public final Bitmap getBitmap() {
        Bitmap bitmap;
        // Null both when no bitmap was ever set and when the soft reference has been cleared.
        if (null == this.bitmapRef) {
            bitmap = null;
        }
        else {
            bitmap = (Bitmap)this.bitmapRef.get();
        }
        return bitmap;
    }
 
    public final void setLastUpdated(final long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
    
    /**
     * Stores what CountryQuery.appendParams returns, not the raw argument.
     */
    public final void setImageUrl(final String pStrCurrentBannerImageUrl) {
        this.imageUrl = CountryQuery.appendParams(pStrCurrentBannerImageUrl);
    }
    
    public final long getTotal() {
        return this.total;
    }
    
    public final void setTotal(final long total) {
        this.total = total;
    }
    
    public final void setExtra(final String extra) {
        this.extra = extra;
    }
    
    /**
     * A new list on each call, so callers may change it freely.
     */
    public final ArrayList getItems() {
        return new ArrayList(this.items.values());
    }
}
