package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * One query passed from AsyncQueryHandler to its worker and back: what to query, the caller's
 * cookie, and the cursor and built result coming back.
 */
final class QueryRequest {
	Handler handler;
	Uri uri;
	String[] projection;
	String selection;
	String[] selectionArgs;
	String sortOrder;
	Object cookie;
	/**
	 * The worker fills cursor and result; the caller fills every other field.
	 */
	Cursor cursor;
	Object result;
}
