package com.draratro.snei.np.nativeclient.api;

/**
 * Maps each recommendation kind to the string code that getType returns: C2CCF is "1" and U2CCF is
 * "2".
 */
public enum RecommendationType {
    C2CCF("1"), U2CCF("2");
    
    private String type = null;
    private RecommendationType (String type) {
        this.type = type;    
    }
    
    public final String getType() {
        return type;
    }
}
