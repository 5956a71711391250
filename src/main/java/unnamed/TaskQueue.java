/*
 * Runs image loads on a fixed pool of five threads. Submitted loads are tracked as handles in
 * runningTasks, and requests wait in pendingTasks while paused is set. LoadDelivery and LoadTask
 * later prune finished handles and flush pending requests once nothing is running.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskQueue {
	final String name;
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	final ArrayList runningTasks = new ArrayList();
	final ArrayList pendingTasks = new ArrayList();
	boolean paused = false;
	ExecutorService threadPool = Executors.newFixedThreadPool(5);

	public TaskQueue(final String name) {
		this.name = name;
	}

	public final void cancelById(final int requestId) {
		synchronized (this.runningTasks) {
			for (int i = runningTasks.size( ) - 1; i >= 0; --i) {
				final QueuedImageHandle handle = (QueuedImageHandle) runningTasks.get(i);
				// A running load is dropped only if cancel succeeds, which also interrupts its
				// thread; a load that has already finished stays listed until it is pruned.
				if (handle.request.getRequestId( ) == requestId && handle.future.cancel(true)) {
					runningTasks.remove(i);
				}
			}
		}

		synchronized (this.pendingTasks) {
			for (int i = pendingTasks.size( ) - 1; i >= 0; --i) {
				final ImageRequest request = (ImageRequest) this.pendingTasks.get(i);
				if (request.getRequestId( ) == requestId) {
					pendingTasks.remove(i);
				}
			}
		}
	}

	public final void enqueue(final ImageRequest request) {
		if (this.paused) {
			synchronized (this.pendingTasks) {
				pendingTasks.add(request);
			}
		} else {
			final QueuedImageHandle handle = new QueuedImageHandle( );
			handle.request = request;
			handle.future = threadPool.submit(new LoadTask(this, request));
			synchronized (this.runningTasks) {
				runningTasks.add(handle);
			}
		}
	}

}
