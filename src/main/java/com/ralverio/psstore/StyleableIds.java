package com.ralverio.psstore;

/**
 * Attribute id arrays of styleable resources.
 */
public final class StyleableIds {
    public static final int[] styleAttrs = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006};
    public static final int[] themeAttrs = { 0x01010113, 0x7f010000, 0x7f010001};
}
