/*
 * Matches a LanguageHandler against the language id of the ConfigParser filter, taking the
 * handler's id from its code and falling back to getLanguageId when the code is unknown.
 */
package unnamed;

final class LanguagePredicate implements Predicate {
	public final boolean matches(Object item, Object filter) {
		boolean r = false;
		LanguageHandler lang = (LanguageHandler)item;
		ConfigParser config = (ConfigParser)filter;
		if (lang != null && config != null) {
			int langId = Utils.toLanguageId(lang.getCode());
			if (langId == -1) {
				langId = lang.getLanguageId();
			}
			// Example: code "EN" maps to 1 and matches only a config id of 1, while "all" maps to
			// -2 and matches any config.
			if (langId == -2 || langId == config.getLanguageId()) {
				r = true;
			}
		}
		return r;
	}
}
