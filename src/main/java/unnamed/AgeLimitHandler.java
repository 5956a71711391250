/*
 * Collects one "cntry" element: the start callback reads the age limit attributes and the text
 * callback stores the country text, while reset puts every field back to its empty default.
 * Callbacks only overwrite values, so one instance can be reused across elements by calling reset
 * between them.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AgeLimitHandler implements XmlElementHandler {
    private String country;
    private int ageLimit;
    private int userAgeLimit;
    private boolean complete;

    AgeLimitHandler() {
        reset();
    }

    public final int getAgeLimit() {
        return this.ageLimit;
    }

    @Override
    public final void onText(String name, String text) {
        if (name.equalsIgnoreCase("cntry")) {
            this.country = text;
        }
    }

    @Override
    public final void onStartElement(String name, Attributes attributes) throws SAXException {
        // agelmt is required and parsed as an int; uagelmt falls back to "-1", so a missing user
        // limit reads as -1, the same value reset leaves.
        this.ageLimit = Integer.parseInt(Utils.requireAttribute(attributes, "agelmt"));
        this.userAgeLimit = Integer.parseInt(Utils.getAttributeOr(attributes, "uagelmt", String.valueOf(-1)));
    }

    @Override
    public final void onChildElement(String name, XmlElementHandler child) {
    }

    @Override
    public final boolean handlesElement(String name) {
        return name.equalsIgnoreCase("cntry");
    }

    public final int getUserAgeLimit() {
        return this.userAgeLimit;
    }

    @Override
    public final boolean isRootElement(String name) {
        return name.equalsIgnoreCase("cntry");
    }

    public final String getCountry() {
        return this.country;
    }

    @Override
    public final void markComplete() {
        this.complete = true;
    }

    @Override
    public final void reset() {
        this.complete = false;
        this.ageLimit = -1;
        this.userAgeLimit = -1;
        this.country = "";
    }
}
