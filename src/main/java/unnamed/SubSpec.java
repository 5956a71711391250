/*
 * Groups the spc children of a sub-spc element, keyed by each Spec's numeric id in insertion
 * order, together with the element's required id and type and optional anno attributes.
 * XmlContentHandler calls a child's onStartElement before passing it here, so the Spec's id is
 * already parsed when it is used as the key.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SubSpec implements XmlElementHandler {
	private String id;
	private String type;
	private String anno;
	private boolean finished;
	private LinkedHashMap specsById = new LinkedHashMap();

	SubSpec() {
		reset();
	}

	public final String getId() {
		return id;
	}

	public final void onText(String str, String str2) {
	}

	public final void onStartElement(String str, Attributes attrs) throws SAXException {
		id = Utils.requireAttribute(attrs, "id");
		type = Utils.requireAttribute(attrs, "type");
		anno = Utils.getAttributeOr(attrs, "anno", "");
	}

	public final void onChildElement(String name, XmlElementHandler node) {
		if (name.equalsIgnoreCase("spc") && (node instanceof Spec)) {
			Spec spec = (Spec)node;
			// A repeated id replaces the earlier Spec and keeps that entry's original position in
			// the map.
			specsById.put(spec.getId(), spec);
		}
	}

	public final boolean handlesElement(String tag) {
		return tag.equalsIgnoreCase("sub-spc");
	}

	public final boolean isRootElement(String tag) {
		return tag.equalsIgnoreCase("sub-spc");
	}

	public final void markComplete() {
		finished = true;
	}

	public final void reset() {
		// Keys are ints boxed from Spec.getId, which matches this cast.
		for (Integer key : (Set<Integer>)specsById.keySet()) {
			XmlElementHandler node = (XmlElementHandler)specsById.get(key);
			if (node != null) {
				node.reset();
			}
		}
		specsById.clear();
		id = null;
		type = null;
		anno = null;
		finished = false;
	}
}
