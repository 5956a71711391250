/*
 * Worker run on the queue's thread pool for one ImageRequest. It opens the request's content URI
 * and decodes the result. It then either re-enqueues the request when shouldRetry allows, or posts
 * a LoadDelivery to the main thread. An interrupt during decoding skips delivery and instead does
 * the same running-list pruning and pending-list flush that LoadDelivery does.
 */
package unnamed;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class LoadTask implements Runnable {
	ImageRequest request;
	final TaskQueue queue;

	public LoadTask(final TaskQueue queue, final ImageRequest request) {
		this.queue = queue;
		this.request = null;
		this.request = request;
	}

	@Override
	public final void run( ) {
		InputStream stream = null;
		Object obj = null;

		try {
			// The queue name serves as the content provider authority in the URI.
			final Uri contentUri = this.request.buildContentUri(this.queue.name);
			if (contentUri == null) {
				return;
			}

			stream = null;
			// A missing file or a provider error leaves the stream null, which makes decodeImage
			// query the stored response code instead of decoding.
			try {
				stream = request.getResolver( ).openInputStream(contentUri);
			} catch (final FileNotFoundException e) {
			} catch (final RuntimeException e) {
				final String message = "execute/openInputStream: " + e.getLocalizedMessage( );
				Logger2.warn("LoadTask", message);
				stream = null;
			}

			obj = null;
			try {
				obj = this.request.decodeImage(stream, queue.name);
			} catch (final RuntimeException e) {
				final String message = "execute/onOpenInputStreamProgress: " + e.getLocalizedMessage( );
				Logger2.warn("LoadTask", message);
			}

			// A retried request gets a fresh LoadTask through enqueue, and nothing is delivered
			// for this attempt.
			if (this.request.shouldRetry( )) {
				this.queue.enqueue(this.request);
			} else {
				final InputStream pStream = stream;
				final Object pObj = obj;
				queue.mainHandler.post(new LoadDelivery(this, pStream, pObj));
			}

		} catch (final InterruptedException e) {
			synchronized (this.queue.runningTasks) {
				for (int i = this.queue.runningTasks.size( ) - 1; i >= 0; --i) {
					final QueuedImageHandle handle = (QueuedImageHandle) this.queue.runningTasks.get(i);
					if (handle.future.isCancelled( ) || handle.future.isDone( )) {
						this.queue.runningTasks.remove(i);
					}
				}

				if (this.queue.paused) {
					this.queue.paused = !this.queue.runningTasks.isEmpty( );
				}
			}

			if (!queue.paused) {
				synchronized (this.queue.pendingTasks) {
					for (int i = 0; i < this.queue.pendingTasks.size( ); ++i) {
						final QueuedImageHandle handle = new QueuedImageHandle( );
						handle.request = (ImageRequest) this.queue.pendingTasks.get(i);
						handle.future = queue.threadPool.submit(new LoadTask(this.queue, handle.request));
					}

					this.queue.pendingTasks.clear( );
				}
			}
		}
	}
}
