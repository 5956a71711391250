/*
 * Wraps a string in parentheses; a null argument yields "(null)".
 */
package unnamed;

final class Brackets {

	public static String wrap(String str) {
		return "(" + str + ")";
	}
}
