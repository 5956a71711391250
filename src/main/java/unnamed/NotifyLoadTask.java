package unnamed;

/**
 * Main-thread runnable meant to carry a load result; its run body is empty.
 */
final class NotifyLoadTask implements Runnable {
    final ContentCenter owner;
    final LoadListener listener;
    final int code;

    NotifyLoadTask(ContentCenter owner, LoadListener listener, int code) {
        super();
        this.owner = owner;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        // The result is not passed on to the listener.
    }
}
