/*
 * Receives one integer result, such as the result code forwarded by ActivityResultHandler2.
 */
package com.ralverio.psstore.ui.psmstore;

public interface ResultCallback {

    public abstract void onResult(int i);
}
