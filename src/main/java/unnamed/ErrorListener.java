/*
 * Receives the status of a fetch or store operation; ContentWriteTask passes 0 on success.
 */
package unnamed;

public interface ErrorListener {
    void onError(int code);
}
