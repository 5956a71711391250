/*
 * Loads one manifest through a content provider. The constructor records the object type, id and
 * platform in extras and builds the URI; UriLoader.run then opens the stream and calls
 * handleStream. With a stream, ConfigParser parses the data; without one, the provider row
 * supplies a response code. A failed attempt is retried once, and the outcome is then posted as a
 * ManifestDelivery.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.io.InputStream;

public final class ManifestLoader extends UriLoader {
	private final String host;
	private int retryCount = 0;
	private final int platformType;
	private final String objectType;
	private final String objectId;
	final ParseListener listener;
	/**
	 * Created on the constructing thread, so deliveries run on that thread's Looper.
	 */
	private final Handler handler = new Handler();

	public ManifestLoader(final ContentResolver resolver, final String contentAuthority, final ParseListener listener,
			final int requestId, final int platformType, final String objectType, final String objId) {
		super(resolver, requestId);
		this.listener = listener;
		this.host = contentAuthority;
		this.platformType = platformType;
		this.objectType = objectType;
		this.objectId = objId;
		final Bundle b = this.getExtras( );
		final String ot = this.objectType;
		final String oid = this.objectId;
		b.putString("OBJECT_TYPE", ot);
		b.putString("OBJECT_ID", oid);
		b.putInt("PLATFORM_TYPE", this.platformType);
		final String host = this.host;
		final String platform = NpConfig.getPlatformName( );
		final String url = Utils.buildUrl(this.platformType, platform, ot, oid);
		final String contentUri = String.format("content://%s/nsxmanifest/%s", host, Uri.encode(url));
		b.putString("CONTENT_URI", contentUri);
		if (!TextUtils.isEmpty(contentUri)) {
			this.setUri(Uri.parse(contentUri));
		}

	}

	@Override
	protected final boolean handleStream(final InputStream stream) {
		boolean retry = false;
		final Uri uri = this.getUri( );
		Cursor cursor = null;

		if (uri != null) {
			cursor = this.getResolver( ).query(uri, null, null, null, null);
		}

		boolean ok = cursor != null;
		if (ok) {
			ok = cursor.moveToFirst( );
		}

		Object result = null;
		if (ok) {
			if (stream == null) {
				final int responseCode = cursor.getInt(HttpCacheColumns.ResponseCode.ordinal( ));
				final int httpCode = cursor.getInt(HttpCacheColumns.HttpResponseCode.ordinal( ));
				// An HTTP status of 0 counts as success here. Any other status besides 200 marks
				// the attempt as failed, although its response code is still delivered.
				if (httpCode != 0 && httpCode != 200) {
					ok = false;
				}

				result = responseCode;
			} else {
				final long lastModified = cursor.getLong(HttpCacheColumns.LastModified.ordinal( ));
				final long lastUpdated = cursor.getLong(HttpCacheColumns.LastUpdated.ordinal( ));
				final String type = this.objectType;
				final String id = this.objectId;
				final ConfigParser parser = ConfigParser.getInstance( );
				result = parser.loadNsx(type, id, lastModified, stream);
			}
		}

		if (cursor != null) {
			cursor.close( );
		}

		// retryCount starts at 0, so the first failure returns true and UriLoader.run tries again;
		// a second failure finds it at 1 and delivers.
		if (!ok && this.retryCount <= 0) {
			int rc = this.retryCount;
			this.retryCount = rc + 1;
			retry = true;
		}

		if (!retry) {
			this.handler.post(new ManifestDelivery(this, stream, result));
		}

		return retry;
	}
}
