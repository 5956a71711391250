/*
 * Receives the processed result of an asynchronous HttpLoader fetch.
 */
package com.ralverio.psstore.util;

public interface FetchCallback {
    void onResult(FetchResultBase result);
}
