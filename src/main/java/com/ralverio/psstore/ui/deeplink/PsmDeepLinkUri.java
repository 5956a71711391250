/*
 * Checks a deep-link string and sorts it into a top, category or product link, keeping the
 * ParsedDeepLink for parameter lookups. parse accepts only scheme psnspsm in any letter case with
 * path browse and returns null for everything else. The type is then picked from the query
 * parameters. An instance is written to a Parcel as its type followed by the rebuilt URI string,
 * which the Parcel constructor called by PsmDeepLinkUriCreator reads back.
 */
package com.ralverio.psstore.ui.deeplink;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralverio.psstore.util.Logger;

public class PsmDeepLinkUri implements Parcelable {
	private static final String LOG_TAG = 
			DeepLinkActivity.class.getSimpleName();
	private static final String PARCEL_DATA_KEY = PsmDeepLinkUri.class.getName() + ".PARCEL_DATA";
	
	public static final int TYPE_TOP = 0;
	public static final int TYPE_CATEGORY = 1;
	public static final int TYPE_PRODUCT = 2;

	static final String PARAM_TOP = "top";
	static final String PARAM_TYPE = "type";
	static final String PARAM_CATEGORY = "category";
	static final String PARAM_PRODUCT = "product";

	private static final String PARAM_TOP_VALUE = "psm";
	private static final String PARAM_TYPE_VALUE = "psm";

	private final int type;
	private final ParsedDeepLink parsedUri;

	private PsmDeepLinkUri(int type, ParsedDeepLink parsedUri) {
		this.type = type;
		this.parsedUri = parsedUri;
	}

	public static PsmDeepLinkUri parse(String uri) {
		ParsedDeepLink parsed = null;
		
		try {
			parsed = ParsedDeepLink.parse(uri);
		} catch (IllegalArgumentException e) {
			parsed = null;
		}
	
		boolean isSafe = false;
		
		if (parsed == null) {
			Logger.markStep();
			isSafe = false;
		} else if (!"psnspsm".equalsIgnoreCase(parsed.getScheme())) {
			Logger.markStep();
			isSafe = false;
		} else if (!"browse".equals(parsed.getPath())) {
			Logger.markStep();
			isSafe = false;
		} else {
			isSafe = true;
		}

		if (isSafe) {
			// category is checked before product, and product before top, so a link that carries
			// both category and product is sorted by category alone.
			if (parsed.hasParam(PARAM_CATEGORY)) {
				isSafe = parsed.hasParam(PARAM_TYPE);
				if (!isSafe) {
					Logger.markStep();
				} else {
					// Category and product links also need type=psm and a non-empty id; for
					// example, psnspsm:browse?type=psm&category=C becomes TYPE_CATEGORY.
					isSafe = PARAM_TYPE_VALUE.equals(parsed.getParam(PARAM_TYPE));
					if (!isSafe) {
						Logger.markStep();
					} else {
						String categoryId = parsed.getParam(PARAM_CATEGORY);
						isSafe = !TextUtils.isEmpty(categoryId);
						if (!isSafe) {
							Logger.markStep();
						}
					}
				}
				// A category link that fails a check is not refused; it drops to the TYPE_TOP
				// fallback below, as psnspsm:browse?category=C with no type does.
				if (isSafe) {
					return new PsmDeepLinkUri(TYPE_CATEGORY, parsed);
				}
			} else if (parsed.hasParam(PARAM_PRODUCT)) {
				isSafe = parsed.hasParam(PARAM_TYPE);
				if (!isSafe) {
					Logger.markStep();
				} else {
					isSafe = PARAM_TYPE_VALUE.equals(parsed.getParam(PARAM_TYPE));
					if (!isSafe) {
						Logger.markStep();
					} else {
						String productId = parsed.getParam(PARAM_PRODUCT);
						isSafe = !TextUtils.isEmpty(productId);
						if (!isSafe) {
							Logger.markStep();
						}
					}
				}
				if (isSafe) {
					return new PsmDeepLinkUri(TYPE_PRODUCT, parsed);
				}
			} else if (parsed.hasParam(PARAM_TOP)) {
				isSafe = PARAM_TOP_VALUE.equals(parsed.getParam(PARAM_TOP));
				if (!isSafe) {
					Logger.markStep();
				}
				if (isSafe) {
					return new PsmDeepLinkUri(TYPE_TOP, parsed);
				}
			}
			// Valid scheme and path but no usable parameters: fall back to the top page
			Logger.markStep();
			return new PsmDeepLinkUri(TYPE_TOP, parsed);
		}
		return null;
	}

	public final int getType() {
		return this.type;
	}

	/**
	 * Returns null when the parameter is absent, because the map lookup finds no entry.
	 */
	public final String getCategory() {
		return this.getParam(PARAM_CATEGORY);
	}

	public final String getProduct() {
		return this.getParam(PARAM_PRODUCT);
	}

	private String getParam(String name) {
		return this.parsedUri.getParam(name);
	}

	@Override
	public String toString() {
		return this.parsedUri.toUriString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(type);
		// toUriString throws on an empty scheme or path, which cannot happen here because parse
		// has already required psnspsm and browse.
		dest.writeString(this.parsedUri.toUriString());
	}

	public static final Parcelable.Creator CREATOR = new PsmDeepLinkUriCreator();

	/**
	 * Reads the fields in the order writeToParcel wrote them; if the stored string no longer
	 * parses, parsedUri is set to null.
	 */
	public PsmDeepLinkUri(Parcel source) {
		this.type = source.readInt();
		String uri = source.readString();
		ParsedDeepLink parsed = null;
		try {
			parsed = ParsedDeepLink.parse(uri);
		} catch (IllegalArgumentException ex) {
			parsed = null;
		}
		this.parsedUri = parsed;
	}
}
