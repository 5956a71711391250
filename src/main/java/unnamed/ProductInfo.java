/*
 * Holds a product info list: id, title, sort order, count, descriptions and items kept by key in a
 * LinkedHashMap. ProductInfoQueryHandler adds items keyed by their rank. getItems copies them out
 * in first-insertion order, and re-adding a key replaces the item without moving it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ProductInfo {	
	
    private long id;
    private long sortOrder;
    private String title;
    private ArrayList descriptions;
    private final LinkedHashMap items;
    private long count;

    public ProductInfo()
    {
        this.items = new LinkedHashMap();
    }
    
    public final long getId() {
        return this.id;
    }
    
    public final void setId(final long id) {
        this.id = id;
    }
    
    public final void setDescriptions(final ArrayList descriptions) {
        this.descriptions = descriptions;
    }
    
    public final void setTitle(final String title) {
        this.title = title;
    }
    
    public final void addItem(final BitmapItem bitmapItem, final long key) {
        this.items.put(key, bitmapItem);
    }
    
    public final ArrayList getItems() {
        return new ArrayList(this.items.values());
    }
    
    public final void setSortOrder(final long sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public final void setCount(final long count) {
        this.count = count;
    }
}
