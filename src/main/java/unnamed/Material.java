/*
 * Collects one mtrl element from SAX callbacks. The start tag's attributes supply its id, validity
 * window and modification time, and child text supplies the name, owner and description. Url,
 * data, target, country and language child handlers are kept in lists. XmlContentHandler drives
 * it: handlesElement decides which tags' text and attributes reach it, and each child's
 * onStartElement runs before onChildElement. Getters return copies of the lists and dates, so
 * filters such as MaterialPredicate can prune results without changing the material. reset clears
 * every field and list so the instance can be reused.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Material implements XmlElementHandler {
	private boolean finished;
	private int id;
	private Date from;
	private Date until;
	private Date lastModified;
	private String anno;
	private String name;
	private String owner;
	private String desc;
	private final ArrayList urls = new ArrayList();
	private final ArrayList targets = new ArrayList();
	private final ArrayList countries = new ArrayList();
	private final ArrayList langs = new ArrayList();

	public Material() {
		reset();
	}

	public final int getId() {
		return id;
	}

	/**
	 * Text is routed here by tag name, and text from other tags is ignored. A repeated tag
	 * overwrites the earlier value.
	 */
	public final void onText(String localName, String content) {
		if (localName.equalsIgnoreCase("name")) {
			name = content;
		}
		if (localName.equalsIgnoreCase("owner")) {
			owner = content;
		}
		if (localName.equalsIgnoreCase("desc")) {
			desc = content;
		}
	}

	public final void onStartElement(String str, Attributes attrs) throws SAXException {
		// XmlContentHandler also calls this for name, owner and desc tags because handlesElement
		// claims them, but only mtrl sets attributes.
		if (str.equalsIgnoreCase("mtrl")) {
			// A missing id, from, until or lastm attribute throws SAXException, and a non-numeric
			// id throws NumberFormatException.
			id = Integer.valueOf(Utils.requireAttribute(attrs, "id")).intValue();
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				// On a ParseException the failing field and every field after it stay null; for
				// example, a bad until leaves until and lastModified null while from keeps its
				// parsed value.
				from = sdf.parse(Utils.requireAttribute(attrs, "from"));
				until = sdf.parse(Utils.requireAttribute(attrs, "until"));
				lastModified = sdf.parse(Utils.requireAttribute(attrs, "lastm"));
			} catch (ParseException e) {
				Logger2.logException(e.getMessage(), e);
			}
			anno = Utils.getAttributeOr(attrs, "anno", "");
		}
	}

	public final void onChildElement(String name, XmlElementHandler node) {
		// Url and data children share the urls list in document order, so the first one parsed
		// becomes the primary resource.
		if (name.equalsIgnoreCase("url") && (node instanceof Url)) {
			Url url = (Url)node;
			urls.add(url);
		}
		if (name.equalsIgnoreCase("data") && (node instanceof BinaryDataHandler)) {
			BinaryDataHandler data = (BinaryDataHandler)node;
			urls.add(data);
		}
		if (name.equalsIgnoreCase("target") && (node instanceof Target)) {
			Target targetNode = (Target)node;
			targets.add(targetNode);
		}
		if (name.equalsIgnoreCase("cntry") && (node instanceof AgeLimitHandler)) {
			AgeLimitHandler country = (AgeLimitHandler)node;
			countries.add(country);
		}
		if (name.equalsIgnoreCase("lang") && (node instanceof LanguageHandler)) {
			LanguageHandler language = (LanguageHandler)node;
			langs.add(language);
		}
	}

	/**
	 * Returning true makes XmlContentHandler pass these tags' text and attributes here; tags that
	 * get their own handlers are not listed.
	 */
	public final boolean handlesElement(String name) {
		String[] relevantNames = new String[] {"mtrl", "name", "owner", "desc"};
		for (String element : relevantNames) {
			if (name.equalsIgnoreCase(element)) return true;
		}
		return false;
	}

	public final Date getFrom() {
		// The clone keeps callers from changing the stored date.
		return from == null ? null : (Date)from.clone();
	}

	public final boolean isRootElement(String name) {
		return name.equalsIgnoreCase("mtrl");
	}

	public final Date getUntil() {
		return until == null ? null : (Date)until.clone();
	}

	public final void markComplete() {
		finished = true;
	}

	public final void reset() {
		// urls is reset and cleared, like the other child lists.
		for (Resource url : (ArrayList<Resource>)urls) {
			url.reset();
		}
		urls.clear();
		for (Target target : (ArrayList<Target>)targets) {
			target.reset();
		}
		targets.clear();
		for (AgeLimitHandler country : (ArrayList<AgeLimitHandler>)countries) {
			country.reset();
		}
		countries.clear();
		for (LanguageHandler lang : (ArrayList<LanguageHandler>)langs) {
			lang.reset();
		}
		langs.clear();
		id = -1;
		from = null;
		until = null;
		lastModified = null;
		anno = null;
		name = null;
		owner = null;
		desc = null;
		finished = false;
	}

	public final String getAnno() {
		return anno;
	}

	/**
	 * Returns a copy, so Utils.retainMatching on the result leaves urls intact.
	 */
	public final ArrayList getUrls() {
		return new ArrayList(urls);
	}

	/**
	 * Returns null when the material has no url or data children.
	 */
	public final Resource getPrimaryUrl() {
		return urls != null && urls.size() > 0 ? (Resource)urls.get(0) : null;
	}

	/**
	 * A material without resources reports weight 0.
	 */
	public final int getPrimaryWeight() {
		Resource url = getPrimaryUrl();
		return url != null ? url.getWeight() : 0;
	}

	public final Target getFirstTarget() {
		return targets.size() > 0 ? (Target)targets.get(0) : null;
	}

	public final ArrayList getLangs() {
		return new ArrayList(langs);
	}

	public final ArrayList getCountries() {
		return new ArrayList(countries);
	}
}
