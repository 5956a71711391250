/*
 * Runnable that fails its task with one fixed error code when it runs.
 */
package unnamed;

final class ErrorRunnable implements Runnable {
    final BaseTask owner;
    final int code;

    ErrorRunnable(final BaseTask owner) {
        this.owner = owner;
        code = -2146959357;
    }

    @Override
    public final void run() {
        owner.fail(code);
    }
}
