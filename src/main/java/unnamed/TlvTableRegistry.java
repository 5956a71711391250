/*
 * Resolves database tables either by TLV id or by a long key, through two raw-typed maps that
 * subclasses fill using addMappings. A TLV id first maps to a key, and that key maps to its
 * DatabaseTable. Subclasses also supply version numbers, a store type and TLV construction.
 */
package unnamed;

import com.draratro.snei.np.nativeclient.tlv.ProductThinInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.HashMap;

public abstract class TlvTableRegistry {
    private final HashMap idToKeyMap = new HashMap();
    private final HashMap keyToTableMap = new HashMap();
    
    public abstract int getMaxVersion();

    public abstract int getVersion();

    public abstract int getStoreType();

    /**
     * Merges into the existing maps, so later calls overwrite equal keys. Ids must be Integer
     * mapping to Long, and keys must be Long mapping to DatabaseTable, or the lookups' casts fail.
     */
    protected final void addMappings(HashMap idToKeyMap, HashMap keyToTableMap) {
        this.idToKeyMap.putAll(idToKeyMap);
        this.keyToTableMap.putAll(keyToTableMap);
    }

    /**
     * Returns null when the id is unregistered or its key has no table. For example, id 5 mapped
     * to 12L with nothing stored under 12L yields null.
     */
    public final DatabaseTable getTableById(int tlvId) {
        DatabaseTable table = null;
        try {
            if (this.idToKeyMap.containsKey(Integer.valueOf(tlvId))) {
                long key = ((Long) this.idToKeyMap.get(Integer.valueOf(tlvId))).longValue();
                table = (DatabaseTable) this.keyToTableMap.get(Long.valueOf(key));
            }
        } catch (IllegalArgumentException e) {
            Logger2.logException("create: IllegalArgumentException: ", e);
        }
        return table;
    }

    
    public abstract TLV createTlv(ProductThinInfoTLV tlv, long id);

  
    public final DatabaseTable getTableByKey(long key) {
        return (DatabaseTable) keyToTableMap.get(Long.valueOf(key));
    }
}
