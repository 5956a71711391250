/*
 * Mutable record of package metadata filled in by DrmInstPsm.getPackageInfo, which copies every
 * field into native in/out arrays and writes the results back through the setters. The byte arrays
 * start at fixed lengths and are handed to native code to fill in place.
 */
package com.ralverio.drmInstPsmJni;

public final class PackageInfo {
    private int type;
    private int format;
    private int version;
    private int slot;
    private long startOffset;
    private long endOffset;
    private long totalSize;
    /**
     * Preallocated at 48, 12 and 16 bytes; getters and setters share these array references rather
     * than copying, so writes through a returned array show up here.
     */
    private byte[] key = new byte[48];
    private byte[] iv = new byte[12];
    private byte[] mac = new byte[16];

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    /**
     * Stores the caller's array itself; a shorter or null array would replace the preallocated
     * buffer for later native calls.
     */
    public final void setKey(byte[] key) {
        this.key = key;
    }

    public final int getFormat() {
        return format;
    }

    public final void setFormat(int format) {
        this.format = format;
    }

    public final void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public final void setIv(byte[] iv) {
        this.iv = iv;
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final void setMac(byte[] mac) {
        this.mac = mac;
    }

    public final int getSlot() {
        return slot;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }

    public final long getStartOffset() {
        return startOffset;
    }

    public final long getEndOffset() {
        return endOffset;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final byte[] getKey() {
        return key;
    }

    public final byte[] getIv() {
        return iv;
    }

    public final byte[] getMac() {
        return mac;
    }
}
