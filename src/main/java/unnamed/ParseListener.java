/*
 * Callback that receives either an int value or a loaded NsxHandler, each tagged with an int code.
 */
package unnamed;

public interface ParseListener {
    void onValue(int code, int value);

    void onSpecLoaded(int code, NsxHandler nsxHandler);
}
