/*
 * Holds one spc element's attributes and its Material children, and selects which materials apply
 * at a given time. findMaterials copies the list and keeps materials that pass MaterialPredicate.
 * When the order is Random it shuffles them, and it can narrow the result to those sharing the
 * first one's primary weight. The static predicates have no fields, so every instance shares the
 * same objects, and MaterialPredicate also uses the three package-visible ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Spec implements XmlElementHandler {
	static Predicate countryNameMatcher = new CountryNamePredicate();
	static Predicate countryRangeMatcher = new CountryRangePredicate();
	static Predicate languageMatcher = new LanguagePredicate();
	private static Predicate materialDateMatcher = new MaterialPredicate();
	private static Predicate materialIdMatcher = new MaterialIdPredicate();
	private int id;
	private boolean repeat;
	private Order order;
	private int autoFlip;
	private String anno;
	private boolean finished;
	private final ArrayList materials = new ArrayList();

	Spec() {
		reset();
	}

	public final int getId() {
		return id;
	}

	public final ArrayList findMaterials(long timestamp, boolean filterById) {
		ArrayList childList = new ArrayList(materials);
		Utils.retainMatching(childList, materialDateMatcher, Long.valueOf(timestamp));
		if (!childList.isEmpty()) {
			if (order == Order.Random)
				Collections.shuffle(childList);
			Material material = (Material)childList.get(0);
			// The comparison uses the first element after any shuffle; for example, Ordered
			// weights [3, 2, 3] keep the two weight-3 materials, and an empty list skips this
			// step.
			if (filterById)
				Utils.retainMatching(childList, materialIdMatcher, material.getPrimaryWeight());
		}
		return childList;
	}

	public final void onText(String name, String content) {
	}

	public final void onStartElement(String str, Attributes attrs) throws SAXException {
		id = Integer.parseInt(Utils.requireAttribute(attrs, "id"));
		// rep is matched ignoring case, but multi is case-sensitive: only a lowercase "o" gives
		// Ordered and any other value gives Random. A missing id, rep or multi throws
		// SAXException.
		repeat = Utils.requireAttribute(attrs, "rep").equalsIgnoreCase("t");
		order = Utils.requireAttribute(attrs, "multi").equals("o") ? Order.Ordered : Order.Random;
		autoFlip = Integer.parseInt(Utils.getAttributeOr(attrs, "autoflip", "0"));
		anno = Utils.getAttributeOr(attrs, "anno", "");
	}

	public final void onChildElement(String name, XmlElementHandler node) {
		if (name.equalsIgnoreCase("mtrl") && (node instanceof Material)) {
			Material childNode = (Material)node;
			materials.add(childNode);
		}
	}

	public final boolean handlesElement(String name) {
		return name.equals("spc");
	}

	public final int getAutoFlip() {
		return autoFlip;
	}

	public final boolean isRootElement(String elementName) {
		return elementName.equalsIgnoreCase("spc");
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void markComplete() {
		finished = true;
	}

	/**
	 * Resets each child material before clearing the list, then restores the defaults the
	 * constructor relies on.
	 */
	public final void reset() {
		for (Material material : (ArrayList<Material>)materials) {
			material.reset();
		}
		materials.clear();
		id = -1;
		repeat = false;
		order = Order.Ordered;
		autoFlip = 0;
		anno = null;
		finished = false;
	}
}
