/*
 * Receives ContentLengthTask's probed length and status code when it completes.
 */
package com.ralverio.psstore.util;

public interface ContentLengthCallback {
    public abstract void onContentLength(long contentLength, int errorCode);
}
