/*
 * Captures a target element: its required type attribute from the start tag and its text as the
 * value. It takes no children, and reset returns both fields to null so the instance can be
 * reused.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Target implements XmlElementHandler {
	private String type;
	private String value;
	private boolean finished;

	Target() {
		reset();
	}

	public final String getType() {
		return type;
	}

	public final void onText(String name, String content) {
		if (name.equalsIgnoreCase("target")) {
			// Only text whose enclosing tag is target is kept, and a later text callback replaces
			// an earlier one.
			value = content;
		}
	}

	public final void onStartElement(String str, Attributes attrs) throws SAXException {
		type = Utils.requireAttribute(attrs, "type");
	}

	public final void onChildElement(String str, XmlElementHandler xmlElementHandler) {
	}

	public final boolean handlesElement(String tag) {
		return tag.equalsIgnoreCase("target");
	}

	public final String getValue() {
		return value;
	}

	public final boolean isRootElement(String tag) {
		return tag.equalsIgnoreCase("target");
	}

	public final void markComplete() {
		finished = true;
	}

	public final void reset() {
		type = null;
		value = null;
		finished = false;
	}
}
