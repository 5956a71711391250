/*
 * Selects whether Spec keeps materials in document order or shuffles them.
 */
package unnamed;

public enum Order {
	Ordered,
	Random
}
