/*
 * Receives a key load's status and key; the key is null when the load was refused as busy or the
 * store threw.
 */
package unnamed;

public interface ResultListener2 {
    void onResponse(int code, KeyInfo data);
}
