/*
 * Helpers for stepping an XmlPullParser by event type and depth, with readText built on advanceTo.
 */
package com.ralverio.psstore.util;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlUtils
{
    /**
     * Returns the first text event directly inside the current element, or null if the element
     * closes first, as an empty element does. The parser is left on that text or on the closing
     * tag.
     */
    public static String readText(final XmlPullParser parser) throws IOException, XmlPullParserException
    {
        final int baseDepth = parser.getDepth();

        if (advanceTo(parser, XmlPullParser.TEXT, baseDepth, baseDepth) == false)
        {
            return null;
        }

        return parser.getText();
    }

    // a depth of -1 matches any depth
    public static boolean advanceTo(final XmlPullParser parser, final int type, final int depth, final int endDepth) throws IOException, XmlPullParserException
    {
        // The current event is tested before stepping, so a parser already on a match does not
        // move. Returns false at END_DOCUMENT or at an end tag no deeper than endDepth. Example:
        // in <version><a/></version> with depth 2 and endDepth 1, <a> gives true, while </version>
        // at depth 1 gives false.
        int current = parser.getEventType();

        while (current != XmlPullParser.END_DOCUMENT)
        {
            final boolean depthMet = (depth == -1) || (parser.getDepth() == depth);
            final boolean typeMet = parser.getEventType() == type;

            if (depthMet && typeMet)
            {
                return true;
            }

            if ((current == XmlPullParser.END_TAG) && (parser.getDepth() <= endDepth))
            {
                return false;
            }

            current = parser.next();
        }

        return false;
    }

    public static boolean isStartTagNamed(final XmlPullParser parser, final String name) throws XmlPullParserException
    {
        // TextUtils.equals treats two nulls as equal, and an event other than a start tag never
        // matches.
        return (parser.getEventType() == XmlPullParser.START_TAG) && TextUtils.equals(name, parser.getName());
    }

}
