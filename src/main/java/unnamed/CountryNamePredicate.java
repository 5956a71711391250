/*
 * Matches an AgeLimitHandler item whose country code equals the filter string, ignoring case; a
 * null item, filter or code gives false.
 */
package unnamed;

final class CountryNamePredicate implements Predicate {
	public final boolean matches(Object item, Object filter) {
		boolean r = false;
		AgeLimitHandler ali = (AgeLimitHandler)item;
		String name = (String)filter;
		if (ali != null && name != null) {
			String code = ali.getCountry();
			if (code != null) {
				r = name.equalsIgnoreCase(code);
			}
		}
		return r;
	}
}
