/*
 * Callbacks for a download's byte progress, state changes and completion.
 */
package com.ralverio.psstore.ui.store;

public interface DownloadProgressListener {

    public abstract void onFinished();

    public abstract void onProgress(long downloadedBytes, long totalBytes);

    public abstract void onStateChanged(int newState);
}
