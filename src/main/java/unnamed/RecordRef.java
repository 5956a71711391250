/*
 * Parses a delimited string into a TypedVersion read from its leading parts plus one trailing
 * value, returning null when either is missing; toString joins the two with a hyphen.
 */
package unnamed;

public final class RecordRef {
	private TypedVersion info;
	private String value;

	private RecordRef(final TypedVersion info, final String value) {
		this.info = info;
		this.value = value;
	}

	public static RecordRef parse(final String data) {
		RecordRef result = null;
		final DelimitedParts dp = DelimitedParts.parse(data);
		if (dp != null) {
			final TypedVersion info = TypedVersion.parseFromParts(dp);
			if (info != null && dp.hasNext( )) {
				final String value = dp.next( );
				result = new RecordRef(info, value);
			}
		}

		return result;
	}

	public final ItemLocator getKey( ) {
		// Delegates to the TypedVersion's kind.
		return info.getKind( );
	}

	public final TypedVersion getInfo( ) {
		return info;
	}

	@Override
	public final String toString( ) {
		final StringBuilder buf = new StringBuilder(64);
		buf.append(info).append("-").append(value);
		return buf.toString( );
	}
}
