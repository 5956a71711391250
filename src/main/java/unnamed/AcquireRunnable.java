/*
 * Deferred step that, when run on the controller's handler, adds one loading user for the given
 * id.
 */
package unnamed;

final class AcquireRunnable implements Runnable {

    final LoadingController owner;
    final int id;

    AcquireRunnable(final LoadingController owner, final int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void run() {
        owner.counter.acquire(id);
    }
}
