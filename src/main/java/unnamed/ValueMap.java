/*
 * Maps string keys to Price entries in a HashMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ValueMap {
	
    private Map entries = new HashMap();
    
    /**
     * Returns null for an absent key and also for a key stored with a null value; putEntry
     * replaces any earlier entry.
     */
    public final Price getEntry(final String s) {
        Price priceEntry;
        if (this.entries.containsKey(s)) {
            priceEntry = (Price)this.entries.get(s);
        }
        else {
            priceEntry = null;
        }
        return priceEntry;
    }
    
    public final void putEntry(final String s, final Price value) {
        this.entries.put(s, value);
    }
}
