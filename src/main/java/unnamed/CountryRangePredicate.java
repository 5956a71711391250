/*
 * Matches an AgeLimitHandler when its age limit is at most the Integer filter and the filter does
 * not exceed its user limit, where -1 means no user limit.
 */
package unnamed;

final class CountryRangePredicate implements Predicate {
	public final boolean matches(Object item, Object filter) {
		boolean r = false;
		AgeLimitHandler ali = (AgeLimitHandler)item;
		Integer maxAgeLimit = (Integer)filter;
		if (ali != null && maxAgeLimit != null) {
			int limit = maxAgeLimit;
			int age = ali.getAgeLimit();
			int userAge = ali.getUserAgeLimit();
			// Example: limit 12 and age 10 give true with user limit -1, but false with user limit
			// 8, because 12 > 8.
			r = age <= limit && (userAge == -1 || limit <= userAge);
		}
		return r;
	}
}
