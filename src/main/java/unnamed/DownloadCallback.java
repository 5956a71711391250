/*
 * Receives the result code that ContentDownloader delivers from its main-thread handler.
 */
package unnamed;

public interface DownloadCallback {
    void onResult(int code);
}
