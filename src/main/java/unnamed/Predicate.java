/*
 * Tests one item against a filter value; Utils.retainMatching removes items that fail.
 */
package unnamed;

public interface Predicate {
	boolean matches(Object disposable, Object filter);
}
