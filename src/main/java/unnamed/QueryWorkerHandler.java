/*
 * Runs queued queries on the shared worker looper for one AsyncQueryHandler. For a request with
 * arg1 of 1, it brackets the provider query with two inserts, runs the query, and lets the owner's
 * buildResult read the cursor. It then stores the cursor in the request and posts the request back
 * to the owner's handler with the same token and arg1.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class QueryWorkerHandler extends Handler {
    final AsyncQueryHandler owner;
    
    public QueryWorkerHandler(final AsyncQueryHandler owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        final ContentResolver contentResolver = (ContentResolver)this.owner.resolverRef.get();
        // Once the resolver is gone no reply is posted, so onQueryComplete never runs for that
        // request.
        if (null == contentResolver) {
            return;
        }
        final QueryRequest queryRequest = (QueryRequest)message.obj;
        final int what = message.what;
        switch (message.arg1) {
            case 1: {
                Cursor cursor = null;
                String str = null;
                try {
                    if (null != queryRequest.uri) {
                        // A null URI skips both bracketing inserts, and the query call still
                        // receives the null URI.
                        str = "content://" + queryRequest.uri.getAuthority();
                    }
                    // "/bt" and "/et/1" bracket the query on the provider
                    if (null != str) {
                        contentResolver.insert(Uri.parse(str + "/bt"), null);
                    }
                    cursor = contentResolver.query(queryRequest.uri, queryRequest.projection, queryRequest.selection, queryRequest.selectionArgs, queryRequest.sortOrder);
                    if (cursor != null) {
                        // The count is discarded; asking for it makes the cursor load its rows
                        // here on the worker thread.
                        cursor.getCount();
                        queryRequest.result = this.owner.buildResult(queryRequest.cookie, cursor);
                    }
                }
                catch (Exception ex) {
                    Logger2.logException(ex.toString(), ex);
                    // Any failure in the query or in buildResult is logged and delivered as a null
                    // cursor.
                    cursor = null;
                }
                finally {
                    if (null != str) {
                        // In finally, so the closing insert is also sent after a failure.
                        contentResolver.insert(Uri.parse(str + "/et/1"), null);
                    }
                }
                queryRequest.cursor = cursor;
                break;
            }
            default: {
                break;
            }
        }
        // obtainMessage on the owner targets the thread that created it, so the reply runs there.
        final Message message2 = queryRequest.handler.obtainMessage(what);
        message2.obj = queryRequest;
        message2.arg1 = message.arg1;
        message2.sendToTarget();
    }
}
