package com.ralverio.psstore.util;

/**
 * Mutable snapshot of one pull-parser event; type uses XmlPullParser event codes.
 */
public final class XmlEvent2 {
    public int type;

    /// Tag name for start and end tags, the text for text events, empty otherwise.
    public String text;
}
