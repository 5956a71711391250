/*
 * Accepts a Material when the Long timestamp lies within its from–until window, inclusive at both
 * ends, and its country and language lists allow the configured country and language. An empty
 * list places no restriction.
 */
package unnamed;

import java.util.ArrayList;

final class MaterialPredicate implements Predicate {
	public final boolean matches(Object item, Object timestamp) {
		Material material = (Material)item;
		Long time = (Long)timestamp;
		if (material == null || time == null) {
			return false;
		}
		long timestampValue = time;
		// A material whose from or until failed to parse never matches.
		if (material.getFrom() == null || material.getUntil() == null) {
			return false;
		}
		if (material.getFrom().getTime() <= timestampValue && timestampValue <= material.getUntil().getTime()) {
			ConfigParser config = ConfigParser.getInstance();
			ArrayList countries = material.getCountries();
			if (!countries.isEmpty()) {
				Utils.retainMatching(countries, Spec.countryNameMatcher, config.getCountry());
				if (countries.isEmpty()) {
					// The first pass emptied the copy, so a fresh copy is filtered for the
					// catch-all "all" entry; for example, config country JP against [US, all]
					// keeps only all.
					countries = material.getCountries();
					Utils.retainMatching(countries, Spec.countryNameMatcher, "all");
					if (countries.isEmpty()) {
						return false;
					}
				}
				// In secure mode the surviving countries must also pass the age range check, using
				// the config's getCacheTtl value as the limit.
				if (config.isSecure()) {
					Utils.retainMatching(countries, Spec.countryRangeMatcher, config.getCacheTtl());
					if (countries.isEmpty()) {
						return false;
					}
				}
			}
			ArrayList langs = material.getLangs();
			if (!langs.isEmpty()) {
				Utils.retainMatching(langs, Spec.languageMatcher, config);
				if (langs.isEmpty()) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}
}
