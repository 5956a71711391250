/*
 * Runs on the main thread after a LoadTask finishes. It hands the result to the request's callback
 * and drops finished or cancelled handles from the queue's running list. Once that list is empty,
 * it clears paused, submits every pending request to the thread pool and empties the pending list.
 */
package unnamed;

import java.io.InputStream;

final class LoadDelivery implements Runnable {
	final LoadTask loader;
	final InputStream stream;
	final Object result;

	LoadDelivery(final LoadTask task, final InputStream stream, final Object obj) {
		this.loader = task;
		this.stream = stream;
		this.result = obj;
	}

	@Override
	public final void run( ) {
		this.loader.request.deliver(stream, result);
		final TaskQueue queue = this.loader.queue;
		synchronized (queue.runningTasks) {
			// Walks backwards so that removing an entry does not skip the next one.
			for (int i = queue.runningTasks.size( ) - 1; i >= 0; --i) {
				final QueuedImageHandle handle = (QueuedImageHandle) queue.runningTasks.get(i);
				if (handle.future.isCancelled( ) || handle.future.isDone( )) {
					queue.runningTasks.remove(i);
				}
			}

			if (queue.paused) {
				queue.paused = !queue.runningTasks.isEmpty( );
			}
		}

		if (!queue.paused) {
			synchronized (queue.pendingTasks) {
				for (int i = 0; i < queue.pendingTasks.size( ); ++i) {
					final QueuedImageHandle handle = new QueuedImageHandle( );
					handle.request = (ImageRequest) queue.pendingTasks.get(i);
					handle.future = queue.threadPool.submit(new LoadTask(queue, handle.request));
				}

				queue.pendingTasks.clear( );
			}
		}
	}
}
