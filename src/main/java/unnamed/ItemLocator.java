/*
 * Pairs a key string with a NamePair, built either directly or by parsing a delimited string whose
 * second part carries the pair as two halves joined by an underscore; toString renders the key, a
 * hyphen, then the info.
 */
package unnamed;

import android.text.TextUtils;

public final class ItemLocator {
	private String key;
	private NamePair info;

	public ItemLocator(String key, String type, String locale) {
		this(key, new NamePair(type, locale));
	}

	private ItemLocator(String key, NamePair info) {
		this.key = key;
		this.info = info;

	}

	public static ItemLocator parse(final String data) {
		ItemLocator result = null;
		final DelimitedParts dp = DelimitedParts.parse(data);
		if (dp != null) {
			result = fromParsed(dp);
		}
		return result;
	}

	static ItemLocator fromParsed(final DelimitedParts dp) {
		ItemLocator result = null;
		// Needs at least a key part and an info part; with fewer parts the result is null.
		if (dp.remaining() >= 2) {
			final String key = dp.next( );
			final DelimitedParts dp2 = DelimitedParts.parse(dp.next( ));
			NamePair info = null;
			if (dp2 != null && dp2.remaining() > 0) {
				final String infoval = dp2.next( );
				// Requires exactly two nonempty halves: "a_b" gives NamePair("a","b"), while
				// "a_b_c" or "_b" gives no info and therefore a null locator.
				final String[] uparts = infoval.split("_");
				if (uparts != null && uparts.length == 2) {
					boolean isok = true;
					for (final String part : uparts) {
						if (TextUtils.isEmpty(part)) {
							isok = false;
							break;
						}
					}
					if (isok) {
						info = new NamePair(uparts[0], uparts[1]);
					}
				}
			}

			if (info != null) {
				result = new ItemLocator(key, info);
			}
		}

		return result;
	}

	public final NamePair getInfo( ) {
		return info;
	}

	@Override
	public final String toString( ) {
		final StringBuilder buf = new StringBuilder(32);
		buf.append(key).append("-").append(info);
		return buf.toString( );
	}
}
