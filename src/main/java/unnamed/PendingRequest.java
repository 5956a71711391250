/*
 * Entry held in NavServiceManager2.pendingRequests from sendRequest until ServiceResponseReceiver
 * removes it. It holds the caller's target, the ResultCallback2, and whether to call it directly
 * (async true) or on the main thread.
 */
package unnamed;

final class PendingRequest {
    private final ResultCallback2 callback;
    private final Object target;
    private final boolean async;

    public PendingRequest(Object object, ResultCallback2 callback, boolean async) {
        this.callback = callback;
        this.target = object;
        this.async = async;
    }

    public final Object getTarget() {
        return target;
    }

    public final ResultCallback2 getCallback() {
        return callback;
    }

    public final boolean isAsync() {
        return async;
    }
}
