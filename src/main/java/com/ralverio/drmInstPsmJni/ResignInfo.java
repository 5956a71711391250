package com.ralverio.drmInstPsmJni;

/**
 * Content information extracted from a downloaded licence by DrmInstPsm.a; filled by native code
 * only when extraction succeeds.
 */
public final class ResignInfo extends PsmContentInfo {
    public ResignInfo() {
        // version stays null when extraction fails; check getVersion for null.
        super();
    }
}
