/*
 * Runs content provider queries off the calling thread and delivers the results back to it.
 * startQuery packs the URI and cookie into a QueryRequest and posts it to a QueryWorkerHandler
 * that runs on one worker looper shared by all instances. The worker runs the query, calls
 * buildResult there, and posts the same request back to this handler. handleMessage then calls
 * onQueryComplete on the thread that built the handler and closes the cursor. Subclasses override
 * buildResult for work on the worker thread and onQueryComplete for delivery.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AsyncQueryHandler extends Handler {
    /**
     * Held weakly so a pending query does not keep the resolver alive; once it has been cleared,
     * the worker drops a request without any reply.
     */
    final WeakReference resolverRef;
    /**
     * Created by the first constructor and never replaced, so every instance queues its work on
     * the same thread in arrival order.
     */
    private static Looper sharedLooper = null;
    private Handler workerHandler = null;
    private QueryCallback listener = null;
    
    /**
     * Must run on a thread with a Looper, because the implicit Handler constructor binds replies
     * to the calling thread.
     */
    public AsyncQueryHandler(ContentResolver resolver) {
        this.resolverRef = new WeakReference(resolver);
        // all handlers share one worker thread
        synchronized (AsyncQueryHandler.class) {
            if (null == AsyncQueryHandler.sharedLooper) {
                HandlerThread t = new HandlerThread("NpAsyncQueryWorker");
                t.start();
                AsyncQueryHandler.sharedLooper = t.getLooper();
            }
        }
        this.workerHandler = new QueryWorkerHandler(this, AsyncQueryHandler.sharedLooper);
    }
    
    protected final ContentResolver getResolver() {
        return (ContentResolver)this.resolverRef.get();
    }
    
    /**
     * Called on the worker thread with the open cursor; the default returns null, and whatever is
     * returned reaches onQueryComplete as its result.
     */
    protected Object buildResult(final Object cookie, final Cursor cursor) {
        return null;
    }
    
    /**
     * Removes only requests with this token that are still waiting in the worker queue; a query
     * already running still replies.
     */
    public final void cancelOperation(final int what) {
        this.workerHandler.removeMessages(what);
    }
    
    protected void onQueryComplete(final int token, final Object cookie, final Cursor cursor, final Object result) {
    }
    
    public final void startQuery(final int what, final Object cookie, final Uri uri) {
        final Message message = this.workerHandler.obtainMessage(what);
        // arg1 of 1 marks a query request; both handlers act only on that value and pass any other
        // value straight through.
        message.arg1 = 1;
        final QueryRequest queryRequest = new QueryRequest();
        queryRequest.handler = this;
        queryRequest.uri = uri;
        queryRequest.projection = null;
        queryRequest.selection = null;
        queryRequest.selectionArgs = null;
        queryRequest.sortOrder = null;
        queryRequest.cookie = cookie;
        message.obj = queryRequest;
        this.workerHandler.sendMessage(message);
    }
    
    @Override
    public void handleMessage(final Message message) {
        final QueryRequest queryRequest = (QueryRequest)message.obj;
        final int what = message.what;
        switch (message.arg1) {
            case 1: {
                try {
                    // Null if the query returned no cursor or failed on the worker.
                    final Cursor cursor = (Cursor)queryRequest.cursor;
                    this.onQueryComplete(what, queryRequest.cookie, cursor, queryRequest.result);
                    // Closed after onQueryComplete returns, so the cursor must not be kept beyond
                    // that call.
                    if (null != cursor && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                finally {
                    if (null != this.listener) {
                        this.listener.onQueryDone(what);
                        this.listener = null;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        if (null != this.listener) {
            this.listener.onQueryDone(what);
            this.listener = null;
        }
    }
}
