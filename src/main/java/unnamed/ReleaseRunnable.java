/*
 * Deferred step that, when run, removes one loading user for the given id from the controller's
 * counter.
 */
package unnamed;

final class ReleaseRunnable implements Runnable {
    final LoadingController owner;
    final int id;

    ReleaseRunnable(final LoadingController owner, final int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void run() {
        owner.counter.release(id);
    }
}
