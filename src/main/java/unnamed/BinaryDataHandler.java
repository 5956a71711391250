/*
 * Handles a "data" element as a Resource: the name and numeric type come from its attributes, its
 * text is gathered into a buffer, and getBytes decodes that buffer as Base64.
 */
package unnamed;

import android.util.Base64;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BinaryDataHandler extends Resource {
    private String name;
    private StringBuffer dataBuffer;

    BinaryDataHandler() {
        super();
        this.dataBuffer = new StringBuffer();
    }

    @Override
    public final String getUrl() {
        return null;
    }

    @Override
    public final void onText(String name, String text) {
        if (name.equalsIgnoreCase("data")) {
            // Appends rather than assigns, so text delivered in several onText calls joins into
            // one Base64 string.
            this.dataBuffer.append(text);
        }
    }

    @Override
    public final void onStartElement(String name, Attributes attributes) throws SAXException {
        this.name = Utils.requireAttribute(attributes, "name");
        setType(Integer.parseInt(Utils.requireAttribute(attributes, "type")));
    }

    @Override
    public final void onChildElement(String name, XmlElementHandler child) {
    }

    @Override
    public final boolean handlesElement(String name) {
        return name.equalsIgnoreCase("data");
    }

    @Override
    public final boolean isRootElement(String name) {
        return name.equalsIgnoreCase("data");
    }

    @Override
    public final byte[] getBytes() {
        // An empty buffer yields null instead of an empty array.
        return this.dataBuffer.length() > 0 ? Base64.decode(this.dataBuffer.toString(), 0) : null;
    }

    @Override
    public final void reset() {
        super.reset();
        // Skips clearing when dataBuffer has not been assigned yet.
        if (this.dataBuffer != null) {
            this.dataBuffer.setLength(0);
        }
        this.name = null;
    }
}
