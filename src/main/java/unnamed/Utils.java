/*
 * Holds shared helpers for the parsing and filtering code. They map language codes to numeric ids,
 * build resource addresses from a template, join strings, read required or optional SAX
 * attributes, and prune a collection in place with a Predicate.
 */
package unnamed;

import android.text.TextUtils;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Utils {
	/**
	 * Maps lowercase codes to ids 0 to 16, and maps "all" to -2.
	 */
	private static final Map languageIndex;

	static {
		languageIndex = new HashMap();
		languageIndex.put("ja".toLowerCase(Locale.ENGLISH), 0);
		languageIndex.put("en".toLowerCase(Locale.ENGLISH), 1);
		languageIndex.put("fr".toLowerCase(Locale.ENGLISH), 2);
		languageIndex.put("es".toLowerCase(Locale.ENGLISH), 3);
		languageIndex.put("de".toLowerCase(Locale.ENGLISH), 4);
		languageIndex.put("it".toLowerCase(Locale.ENGLISH), 5);
		languageIndex.put("nl".toLowerCase(Locale.ENGLISH), 6);
		languageIndex.put("pt".toLowerCase(Locale.ENGLISH), 7);
		languageIndex.put("ru".toLowerCase(Locale.ENGLISH), 8);
		languageIndex.put("ko".toLowerCase(Locale.ENGLISH), 9);
		languageIndex.put("ch".toLowerCase(Locale.ENGLISH), 10);
		languageIndex.put("zh".toLowerCase(Locale.ENGLISH), 11);
		languageIndex.put("fi".toLowerCase(Locale.ENGLISH), 12);
		languageIndex.put("sv".toLowerCase(Locale.ENGLISH), 13);
		languageIndex.put("da".toLowerCase(Locale.ENGLISH), 14);
		languageIndex.put("no".toLowerCase(Locale.ENGLISH), 15);
		languageIndex.put("pl".toLowerCase(Locale.ENGLISH), 16);
		languageIndex.put("all".toLowerCase(Locale.ENGLISH), -2);
	}

	public static int toLanguageId(String code) {
		if (code != null) {
			// Lowercasing with Locale.ENGLISH keeps the lookup independent of the device locale.
			// Null or unknown codes return -1; for example, "EN" gives 1 and "xx" gives -1.
			code = code.toLowerCase(Locale.ENGLISH);
			if (languageIndex.containsKey(code))
				return (Integer)languageIndex.get(code);
		}
		return -1;
	}

	/**
	 * Fills the template with area as {0}, rep as {1}, the id's first dash-separated segment as
	 * {2} and the whole id as {3}; type 5 selects the template with a -Q suffix. rep and id must
	 * be non-null because both are dereferenced.
	 */
	public static String buildUrl(int mtrlType, String area, String rep, String id) {
		String template = "https://nsx.sec.{0}.cdn.example/nsx/sec/YOUR_PATH_KEY/{1}/{2}/{3}.xml";
		switch (mtrlType) {
			default:
				break;

			case 5:
				template = "https://nsx.sec.{0}.cdn.example/nsx/sec/YOUR_PATH_KEY/{1}/{2}/{3}-Q.xml";
				break;
		}
		// NSXVID ids in the "c" repository always use the plain template
		boolean isXvid = rep.equalsIgnoreCase("c") && id.toUpperCase(Locale.ENGLISH).startsWith("NSXVID");
		if (isXvid) {
			template = "https://nsx.sec.{0}.cdn.example/nsx/sec/YOUR_PATH_KEY/{1}/{2}/{3}.xml";
		}
		// Example: id "AB-12" gives "AB" for {2}. An id made only of dashes splits to an empty
		// array, so the whole id is used instead.
		String[] parts = id.split("-");
		return MessageFormat.format(template, area, rep, parts.length > 0 ? parts[0] : id, id);
	}

	/**
	 * Elements must be Strings. The separator goes only between elements, and a null or empty
	 * collection gives an empty string.
	 */
	public static String join(Collection col, String sep) {
		final StringBuilder result = new StringBuilder();
		if (col != null) {
			for (String obj : (Collection<String>)col) {
				final String value = obj;
				if (result.length() > 0) {
					result.append(sep);
				}
				result.append(value);
			}
		}
		return result.toString();
	}

	public static String requireAttribute(Attributes attrs, String name) throws SAXException {
		// getIndex looks the name up as a qualified name. An absent attribute throws SAXException,
		// while a present but empty one returns an empty string.
		if (attrs.getIndex(name) == -1) {
			throw new SAXException("Invalid NSX XML Format");
		}
		return attrs.getValue(name);
	}

	public static String getAttributeOr(Attributes attrs, String name, String defValue) {
		return attrs.getIndex(name) != -1 ? attrs.getValue(name) : defValue;
	}

	/**
	 * Removes through the iterator every element the matcher rejects, so the collection must
	 * support removal. A null collection or matcher leaves everything unchanged.
	 */
	public static void retainMatching(Collection collection, Predicate matcher, Object filter) {
		if (collection != null && matcher != null) {
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				Object disposable = iterator.next();
				if (!matcher.matches(disposable, filter)) {
					iterator.remove();
				}
			}
		}
	}

	// Scans attributes by index until an empty name marks the end
	public static String findAttributeByName(Attributes attrs, String name, String defValue) {
		for (int index = 0; ; index++) {
			final String qName = attrs.getQName(index);
			// getQName returns null past the last attribute and TextUtils.isEmpty treats null as
			// empty, so the loop ends with defValue when no name matches.
			if (TextUtils.isEmpty(qName))
				return defValue;
			if (qName.equalsIgnoreCase(name))
				return attrs.getValue(qName);
		}
	}
}
