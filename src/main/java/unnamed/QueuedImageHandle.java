/*
 * Pairs a queued ImageRequest with the Future of its submitted work.
 */
package unnamed;

import java.util.concurrent.Future;

final class QueuedImageHandle {
	public Future future = null;
	public ImageRequest request = null;
}
