package unnamed;

/**
 * Different Session/Service Types
 * 
 */
public enum ServiceType {
    /**
     * Key of the per-type session map in SessionRegistry.
     */
    STORE,
    REG,
    CAM,
    UPGRADE,
    STORE_LEGACY
}
