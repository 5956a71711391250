/*
 * Splits a URI string into decoded scheme, path, fragment and query parameters, and rebuilds an
 * encoded string from them. parse matches the whole string against a regular expression, decodes
 * each part with Uri.decode and throws IllegalArgumentException on any input it refuses.
 * toUriString applies Uri.encode in the reverse direction. The parameters sit in a LinkedHashMap,
 * so they are written back in the order they were read.
 */
package com.ralverio.psstore.ui.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ParsedDeepLink {

	private String scheme = "";
	private String path = "";
	private String fragment = "";
	/**
	 * A key given without a value maps to an empty string, so getParam returns null only for keys
	 * that are absent.
	 */
	private Map params = new LinkedHashMap();

	/**
	 * Empty keys are dropped silently, so a query part such as =x adds nothing.
	 */
	private void putParam(String key, String val) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (TextUtils.isEmpty(val)) {
			this.params.put(key, "");
		} else {
			this.params.put(key, val);
		}
	}

	public static ParsedDeepLink parse(final String uri) {
		if (TextUtils.isEmpty(uri)) {
			throw new IllegalArgumentException();
		}
		if (uri.length() > 4096) {
			throw new IllegalArgumentException();
		}

		// RFC 3986 appendix B
		final Matcher matcher = Pattern.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?").matcher(uri);
		if (!matcher.matches()) {
			throw new IllegalArgumentException();
		}
		
		// Group 2 is the scheme, group 5 the path, group 7 the query and group 9 the fragment; for
		// psnspsm:browse?top=psm these are psnspsm, browse and top=psm, with no fragment.
		final String scheme = matcher.group(2);
		final String path = matcher.group(5);
		// A string with no path, such as psnspsm:?top=psm, is refused.
		if (TextUtils.isEmpty(path)) {
			throw new IllegalArgumentException();
		}
		String fragment = matcher.group(9);
		if (TextUtils.isEmpty(fragment)) {
			fragment = "";
		}

		final ParsedDeepLink uriInfo = new ParsedDeepLink();
		final String pathdec = Uri.decode(path);
		if (TextUtils.isEmpty(pathdec)) {
			uriInfo.path = "";
		} else {
			uriInfo.path = pathdec;
		}

		final String schemedec = Uri.decode(scheme);
		if (TextUtils.isEmpty(schemedec)) {
			uriInfo.scheme = "";
		} else {
			uriInfo.scheme = schemedec;
		}
		final String fragmentdec = Uri.decode(fragment);
		if (TextUtils.isEmpty(fragmentdec)) {
			uriInfo.fragment = "";
		} else {
			uriInfo.fragment = fragmentdec;
		}
		final String query = matcher.group(7);
		if (!TextUtils.isEmpty(query)) {
			final String[] nameVals = query.split("&");
			for (int i = 0; i < nameVals.length; i++) {
				final String nameVal = nameVals[i];
				if (!TextUtils.isEmpty(nameVal)) {
					final String[] nameValArray = nameVal.split("=");
					// split drops trailing empty strings, so a= gives one element and an empty
					// value, a=b gives two elements, and a=b=c gives three and is skipped.
					switch (nameValArray.length) {
					case 0:
					case 3:
					default:
						break;
					case 1:
						String decodeName = Uri.decode(nameValArray[0]);
						// A repeated parameter name makes the whole URI invalid instead of keeping
						// either value.
						if (uriInfo.hasParam(decodeName)) {
							throw new IllegalArgumentException();
						}
						uriInfo.putParam(decodeName, "");
						break;
					case 2:
						decodeName = Uri.decode(nameValArray[0]);
						if (uriInfo.hasParam(decodeName)) {
							throw new IllegalArgumentException();
						}
						uriInfo.putParam(decodeName, Uri.decode(nameValArray[1]));
						break;
					}
				}
			}
		}
		return uriInfo;
	}

	public final String getPath() {
		return this.path;
	}

	public final String getParam(String name) {
		return (String) this.params.get(name);
	}

	public final String getScheme() {
		return this.scheme;
	}

	public final boolean hasParam(String name) {
		return this.params.containsKey(name);
	}

	/**
	 * Produces scheme:path, then key=value pairs joined by &, then #fragment. Any authority is
	 * left out, and an empty scheme or path, or a result over 4096 characters, throws.
	 */
	public final String toUriString() {
		if (TextUtils.isEmpty(this.scheme) || TextUtils.isEmpty(this.path)) {
			throw new IllegalArgumentException();
		}
		List queryList = new ArrayList();
		Iterator i = this.params.entrySet().iterator();
		while (i.hasNext()) {
			Entry param = (Entry) i.next();
			final String value = (String) param.getValue();
			if (TextUtils.isEmpty(value)) {
				queryList.add(Uri.encode((String) param.getKey()));
			} else {
				final String encodedParam = String.format("%s=%s",
					Uri.encode((String) param.getKey()),
					Uri.encode(value));
				queryList.add(encodedParam);
			}
		}
		StringBuilder str = new StringBuilder();
		String uriRef = String.format("%s:%s", Uri.encode(this.scheme),
			Uri.encode(this.path));
		str.append(uriRef);
		if (queryList.size() > 0) {
			str.append("?" + TextUtils.join("&", queryList));
		}
		if (!TextUtils.isEmpty(this.fragment)) {
			str.append("#" + Uri.encode(this.fragment));
		}
		if (str.length() > 4096) {
			throw new IllegalArgumentException();
		}
		return str.toString();
	}
}
