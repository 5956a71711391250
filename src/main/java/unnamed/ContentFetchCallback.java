/*
 * Receives the result of the fetch started by ContentCenter.fetchContent and finishes the
 * operation: data goes to a ContentWriteTask on the executor, and an error code goes to the error
 * listener.
 */
package unnamed;

final class ContentFetchCallback implements ResultCallback {
    final ContentCenter owner;
    final ErrorListener listener;
    final String contentId;

    ContentFetchCallback(ContentCenter owner, ErrorListener listener, String contentId) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.contentId = contentId;
    }

    @Override
    public final void onSuccess(int type, String msg, Object data) {
        // After a shutdown the data is dropped and only the busy flag is cleared, with no
        // callback.
        if (owner.executor.isShutdown()) {
            ContentCenter.running = false;
        }
        else {
            owner.executor.execute(new ContentWriteTask(this, data));
        }
    }

    @Override
    public final void onResult(int type, String msg, int code, Object data) {
        ContentCenter.running = false;
        owner.postError(listener, contentId, code);
    }
}
