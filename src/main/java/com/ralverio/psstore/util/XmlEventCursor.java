/*
 * Wraps an XmlPullParser and keeps a snapshot of its current event as an XmlEvent2, so callers
 * compare event types and names without querying the parser. All advancing must go through next or
 * nextNonText; otherwise the snapshot falls behind the parser.
 */
package com.ralverio.psstore.util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class XmlEventCursor {
    private XmlPullParser parser;
    private XmlEvent2 currentEvent;

    /**
     * Creates new instance with XML parser. The input has to be set before.
     */
    public XmlEventCursor(XmlPullParser parser) throws XmlPullParserException {
        this.parser = parser;
        readCurrentEvent();
    }

    private void readCurrentEvent() throws XmlPullParserException {
        XmlEvent2 event = new XmlEvent2();
        event.type = parser.getEventType();

        if (event.type == 2 || event.type == 3) {
            event.text = parser.getName();
        }
        else if (event.type == 4) {
            event.text = parser.getText();
        }
        else {
            event.text = "";
        }

        this.currentEvent = event;
    }

    /**
     * Stops at END_DOCUMENT: once it is reached, further calls return END_DOCUMENT again instead
     * of advancing.
     */
    public final XmlEvent2 next() throws IOException, XmlPullParserException {
        if (this.currentEvent.type != 1) {
            this.parser.next();
        }

        readCurrentEvent();

        return this.currentEvent;
    }

    /**
     * Throws XmlPullParserException unless the parser is on a start tag with that name, in any
     * namespace.
     */
    public final void requireStartTag(String tagName) throws IOException,
            XmlPullParserException {
        this.parser.require(2, null, tagName);
    }

    /**
     * Skips text events and proceeds to the next non text event.
     */
    public final XmlEvent2 nextNonText() throws IOException,
            XmlPullParserException {
        XmlEvent2 event = next();

        while (event.type == 4) {
            event = next();
        }

        return event;
    }

    public final XmlEvent2 getCurrentEvent() {
        return this.currentEvent;
    }

    /**
     * Returns null unless the cursor is on a start tag, so attributes are never read from another
     * kind of event.
     */
    public final String getAttributeValue(String name) {
        return (this.currentEvent.type == 2) ? this.parser
                .getAttributeValue(null, name) : null;
    }
}
