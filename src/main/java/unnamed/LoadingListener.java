/*
 * Receives the start and end of loading for a source id.
 */
package unnamed;

public interface LoadingListener {

    void acquire(final int id);

    void release(final int id);
}
