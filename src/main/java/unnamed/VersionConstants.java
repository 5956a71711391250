/*
 * Holds the default version number, 12.
 */
package unnamed;

public final class VersionConstants {
    /**
     * Parsed when the class initialises, so it is not a compile-time constant and is not inlined
     * into callers.
     */
    public static final int DEFAULT_VERSION = Integer.parseInt("12");
}
