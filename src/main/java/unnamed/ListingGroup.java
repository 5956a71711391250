/*
 * Holds a group's id, name, sort order, timestamp and count, each written through its setter; its
 * entry map is created empty on construction.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ListingGroup {
	
    private long id;
    private String name;
    private long sortOrder;
    private long timestamp;
    private long count;
    private final LinkedHashMap entries;

    public ListingGroup()
    {
        this.entries = new LinkedHashMap();
    }
    
    public final void setId(final long id) {
        this.id = id;
    }
    
    public final void setName(final String name) {
        this.name = name;
    }
    
    public final void setSortOrder(final long sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public final void setCount(final long count) {
        this.count = count;
    }
    
    public final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
}
