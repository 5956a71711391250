/*
 * A Resource whose content is a URL taken from the url element's text; its type, and so its
 * weight, comes from the required type attribute.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Url extends Resource {
	private String url;

	Url() {
	}

	public final String getUrl() {
		return url;
	}

	public final void onText(String localName, String localName2) {
		if (localName.equalsIgnoreCase("url")) {
			// The text is stored after CountryQuery.appendParams processes it.
			url = CountryQuery.appendParams(localName2);
		}
	}

	public final void onStartElement(String str, Attributes attrs) throws SAXException {
		// A non-numeric type throws NumberFormatException.
		setType(Integer.parseInt(Utils.requireAttribute(attrs, "type")));
	}

	public final void onChildElement(String str, XmlElementHandler xmlElementHandler) {
	}

	public final boolean handlesElement(String name) {
		return name.equalsIgnoreCase("url");
	}

	public final boolean isRootElement(String name) {
		return name.equalsIgnoreCase("url");
	}

	/**
	 * A url resource carries no inline bytes.
	 */
	public final byte[] getBytes() {
		return null;
	}

	public final void reset() {
		// super.reset clears type and weight first.
		super.reset();
		url = null;
	}
}
