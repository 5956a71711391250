/*
 * Mutable per-id count of active loading users, kept by LoadingCounter.
 */
package unnamed;

final class CounterEntry {
    public int count = 0;
}
