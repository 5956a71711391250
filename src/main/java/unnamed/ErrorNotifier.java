/*
 * Main-thread runnable posted by ContentCenter.postError that passes only the code to the
 * listener; postError already filters out a null listener.
 */
package unnamed;

final class ErrorNotifier implements Runnable {
    final ContentCenter owner;
    final ErrorListener listener;
    final String contentId;
    final int code;

    ErrorNotifier(ContentCenter owner, ErrorListener listener, String contentId, int code) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.contentId = contentId;
        this.code = code;
    }

    @Override
    public final void run() {
        listener.onError(code);
    }
}
