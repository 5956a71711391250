/*
 * Background task that asks the store to validate its state and, when a load listener is set,
 * posts the status (0 or the thrown error code) to the main thread.
 */
package unnamed;

final class ClearCacheTask implements Runnable {
    final ContentCenter owner;
    final LoadListener listener;

    ClearCacheTask(ContentCenter owner) {
        super();
        this.owner = owner;
        // Always null here, so run never posts a result.
        this.listener = null;
    }

    @Override
    public final void run() {
        int status = 0;
        try {
            try {
                owner.store.validateState();
                return;
            }
            catch (ErrorCodeException e) {
                status = e.getErrorCode();
                return;
            }
        }
        finally {
            if (listener != null) {
                owner.mainHandler.post(new NotifyLoadTask(owner, listener, status));
            }
        }
    }
}
