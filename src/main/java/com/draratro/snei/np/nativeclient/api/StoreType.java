package com.draratro.snei.np.nativeclient.api;

/**
 * <p>This enumeration type represents the store type.</p>
 */
public enum StoreType
{
    /**
     * Each constant carries the string ID sent as the storeType parameter, from "1" for GAME to
     * "4" for COMIC.
     */
    GAME("1"), VIDEO("2"), IN_GAME("3"), COMIC("4");
    
    /**
     * <p>Constructs a StoreType.</p>
     * 
     * @param id the ID
     */
    private StoreType(String id)
    {
        this.storeTypeId = id;
    }
    
    /**
     * <p>Returns the ID.</p>
     * 
     * @return id the ID
     */
    public final String getId()
    {
        return this.storeTypeId;
    }
    
    private String storeTypeId = null;
}
