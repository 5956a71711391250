/*
 * Receives the token of a finished query; AsyncQueryHandler calls it once and then forgets it.
 */
package unnamed;

public interface QueryCallback {
    void onQueryDone(final int token);
}
