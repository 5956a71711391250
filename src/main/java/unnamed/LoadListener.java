package unnamed;

/**
 * Receives the status code of a background ContentCenter job.
 */
interface LoadListener {
}
