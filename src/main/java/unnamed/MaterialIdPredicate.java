/*
 * Matches a Material whose primary resource weight equals the Integer filter; a material without
 * resources has weight 0.
 */
package unnamed;

final class MaterialIdPredicate implements Predicate {
	public final boolean matches(Object item, Object filter) {
		boolean r = false;
		Material material = (Material)item;
		Integer weight = (Integer)filter;
		if (material != null && weight != null) {
			r = material.getPrimaryWeight() == weight.intValue();
		}
		return r;
	}
}
