/*
 * Reads a "lang" element: the optional code attribute on start, and the element text as a numeric
 * language id.
 */
package unnamed;

import org.xml.sax.Attributes;

public final class LanguageHandler implements XmlElementHandler {
    private String code;
    private int languageId;
    private boolean complete;

    LanguageHandler() {
        reset();
    }

    public final int getLanguageId() {
        return this.languageId;
    }

    @Override
    public final void onText(String name, String text) {
        if (name.equalsIgnoreCase("lang")) {
            // The word "all", in any letter case, maps to -2, which differs from the -1 that reset
            // leaves; any other text must be an integer, or parseInt throws NumberFormatException.
            if (text.equalsIgnoreCase("all")) {
                this.languageId = -2;
            } else {
                this.languageId = Integer.parseInt(text);
            }
        }
    }

    @Override
    public final void onStartElement(String name, Attributes attributes) {
        // A missing code attribute leaves "" here, while reset leaves null until a start element
        // arrives.
        this.code = Utils.getAttributeOr(attributes, "code", "");
    }

    @Override
    public final void onChildElement(String name, XmlElementHandler child) {
    }

    @Override
    public final boolean handlesElement(String name) {
        return name.equalsIgnoreCase("lang");
    }

    public final String getCode() {
        return this.code;
    }

    @Override
    public final boolean isRootElement(String name) {
        return name.equalsIgnoreCase("lang");
    }

    @Override
    public final void markComplete() {
        this.complete = true;
    }

    @Override
    public final void reset() {
        this.complete = false;
        this.code = null;
        this.languageId = -1;
    }
}
