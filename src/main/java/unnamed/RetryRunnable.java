/*
 * Re-runs NetworkCheckCmd.resolveNetworkState, which shows the error dialog again; the polling
 * callbacks post it through a Handler.
 */
package unnamed;

final class RetryRunnable implements Runnable {
    
    final NetworkCheckCmd owner;
    
    /* package */RetryRunnable(NetworkCheckCmd owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.resolveNetworkState();
    }
}
