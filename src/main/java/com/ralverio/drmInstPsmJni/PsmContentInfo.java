package com.ralverio.drmInstPsmJni;

/**
 * Content information the native installer reports for a title: its application version.
 */
public class PsmContentInfo {
    /** written by native code */
    protected String version;

    public PsmContentInfo() {
        // Stays null until native code fills it, so getVersion may return null.
        this.version = null;
    }

    public final String getVersion() {
        return version;
    }
}
