/*
 * Callbacks for a SAX-driven element handler: matching element names, reading start attributes,
 * receiving text and child handlers, marking completion, and resetting to defaults.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface XmlElementHandler {
    void onText(String name, String text);

    void onStartElement(String name, Attributes attributes) throws SAXException;

    void onChildElement(String name, XmlElementHandler child);

    boolean handlesElement(String name);

    boolean isRootElement(String name);

    void markComplete();

    void reset();
}
