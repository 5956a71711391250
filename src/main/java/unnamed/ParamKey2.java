/*
 * Common type for query-parameter keys, each exposing its query-string name.
 */
package unnamed;

public interface ParamKey2 {

	public static final ParamKey2 EMPTY[] = new ParamKey2[0];

	public abstract String getKey();
}
