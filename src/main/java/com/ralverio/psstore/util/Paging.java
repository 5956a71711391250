/*
 * Mutable holder of three public integers: major, minor and revision.
 */
package com.ralverio.psstore.util;

public final class Paging {
    public int major;
    public int minor;
    public int revision;
}
