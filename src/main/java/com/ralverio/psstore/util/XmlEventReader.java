package com.ralverio.psstore.util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * (Pull Parser) XML data parser for reading XML stream and events
 * @see XmlEvent
 */
final class XmlEventReader
{
    /**
     * Wraps a pull parser and keeps a snapshot of the current event, read right at construction.
     */
    private XmlPullParser parser;
    private XmlEvent currentEvent;

    public XmlEventReader(XmlPullParser xmlpullparser) throws XmlPullParserException
    {
        parser = xmlpullparser;
        readCurrentEvent();
    }

    private void readCurrentEvent() throws XmlPullParserException
    {
        XmlEvent xmlevent = new XmlEvent();
        xmlevent.type = parser.getEventType();
        // Start and end tags carry the tag name, text events the text, everything else an empty
        // string, so text is never null.
        if(xmlevent.type == 2 || xmlevent.type == 3)
            xmlevent.text = parser.getName();
        else
        if(xmlevent.type == 4)
            xmlevent.text = parser.getText();
        else
            xmlevent.text = "";
        currentEvent = xmlevent;
    }

    /**
     * Parse next XML data element
     *
     * @return XML date element
     * @throws java.io.IOException
     * @throws XmlPullParserException
     */
    public final XmlEvent nextEvent()
        throws IOException, XmlPullParserException
    {
        // At end of document the parser is not advanced, so repeated calls keep returning the end
        // event instead of throwing.
        if(currentEvent.type != 1) {
            parser.next();
        }
        readCurrentEvent();

        return currentEvent;
    }

    /**
     * Assert current is which kind of start TAG
     *
     * @param tag    start TAG
     */
    public final void requireStartTag(String tag)
        throws IOException, XmlPullParserException
    {
        // Checks the parser's actual position, so it throws if the current event is not a start
        // tag with this name.
        parser.require(2, null, tag);
    }

    /**
     * Parse next XML element without text elements
     *
     * @return XML date element
     */
    public final XmlEvent nextNonTextEvent()
        throws IOException, XmlPullParserException
    {
        XmlEvent xmlevent;
        do
        {
            xmlevent = nextEvent();
        } while(xmlevent.type == 4);

        return xmlevent;
    }

    /**
     * Get current TAG attribute
     *
     * @param s attribute's name
     * @return  atribute's value
     */
    public final String getAttributeValue(String s)
    {
        // Attributes exist only on start tags; any other event gives null.
        if(currentEvent.type == 2)
            return parser.getAttributeValue(null, s);
        else
            return null;
    }

    public final XmlEvent getCurrentEvent()
    {
        return currentEvent;
    }
}
