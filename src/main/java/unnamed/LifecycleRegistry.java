/*
 * Contract for adding and removing Lifecycle observers.
 */
package unnamed;

public interface LifecycleRegistry {

    void addObserver(final Lifecycle fragment);

    void removeObserver(final Lifecycle fragment);
}
