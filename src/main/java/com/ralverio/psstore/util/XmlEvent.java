package com.ralverio.psstore.util;

/**
 * (Pull Parser) XML event data
 * @see XmlEventReader
 */
public final class XmlEvent {
    /**
     * XML Event Type
     * @see org.xmlpull.v1.XmlPullParser
     */
    public int type;
    /**
     * TAG Name or Text
     */
    public String text;
}
