/*
 * Executor task that writes the fetched bytes to the store under the content id and always ends
 * the fetch: the finally block clears the busy flag and reports 0 or the store's error code to the
 * error listener, so success also arrives through onError.
 */
package unnamed;

final class ContentWriteTask implements Runnable {
    final ContentFetchCallback callback;
    final Object data;

    ContentWriteTask(ContentFetchCallback callback, Object data) {
        super();
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        int status = 0;
        try {
            try {
                callback.owner.store.store((byte[]) data, callback.contentId);
                return;
            }
            catch (ErrorCodeException e) {
                status = e.getErrorCode();
                return;
            }
        }
        finally {
            ContentCenter.running = false;
            callback.owner.postError(callback.listener, callback.contentId, status);
        }
    }
}
