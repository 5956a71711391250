/*
 * Hooks a PollingTimer calls: readiness checks, then one of three endings.
 */
package com.ralverio.psstore.util;

public interface PollingCallback {
    boolean isReady();
    void onFinished();
    void onTimeout();
    void onStopped();
}
