package unnamed;

/**
 * Registered with NetworkMonitor to hear of connectivity changes.
 */
interface NetworkStateListener {
}
