/*
 * Main-thread runnable posted by ContentCenter.postResult that hands the status and key to the
 * listener; postResult skips null listeners, so run does not check for one.
 */
package unnamed;

final class ResultNotifier implements Runnable {
    final ContentCenter owner;
    final ResultListener2 listener;
    final int code;
    final KeyInfo data;

    ResultNotifier(ContentCenter owner, ResultListener2 listener, int code, KeyInfo data) {
        this.owner = owner;
        this.listener = listener;
        this.code = code;
        this.data = data;
    }

    @Override
    public final void run() {
        listener.onResponse(code, data);
    }
}
