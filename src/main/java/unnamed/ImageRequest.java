/*
 * Holds one image load: the target size, the URL encoded for a content URI, and a Bundle of extras
 * that reaches the callback. LoadTask calls buildContentUri and opens a stream, then calls
 * decodeImage. That either decodes and scales a bitmap or, when there is no stream, reads a
 * response code from the provider. shouldRetry then chooses between one re-enqueue and deliver.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class ImageRequest {
	private final int height;
	private final String encodedUrl;
	private final int width;
	private final ImageCallback listener;
	private int callbackId;
	private int requestId;
	private ContentResolver resolver;
	private int responseCode;
	/**
	 * Starts at 1 and only shouldRetry lowers it, so a request is retried at most once.
	 */
	private int retries;
	private Bundle extras;

	public ImageRequest(final ImageCallback listener, final ContentResolver rs, final int callbackId, final int requestId,
			final String url, final int width, final int height) {
		this.extras = new Bundle();
		this.responseCode = 0;
		this.retries = 1;
		this.resolver = rs;
		this.callbackId = callbackId;
		this.requestId = requestId;
		this.listener = listener;
		this.width = width;
		this.height = height;
		this.encodedUrl = Uri.encode(url);

		this.extras.putInt("WIDTH", width);
		this.extras.putInt("HEIGHT", height);
		this.extras.putString("URL", url);
	}

	public final ContentResolver getResolver( ) {
		return resolver;
	}

	public final Uri buildContentUri(final String key) {
		final String contentUri = String.format("content://%s/image/%s", key, encodedUrl);
		// Stored so the callback can see which URI was used.
		extras.putString("CONTENT_URI", contentUri);
		return TextUtils.isEmpty(contentUri) ? null : Uri.parse(contentUri);
	}

	public final Object decodeImage(InputStream stream, final String name) throws InterruptedException {
		Object result = null;
		if (stream != null) {
			synchronized (ImageRequest.class) {
				try {
					Bitmap bitmap = null;
					Bitmap b = null;
					bitmap = BitmapFactory.decodeStream(stream);
					stream.close( );
					stream = null;
					if (bitmap != null) {
						b = bitmap;
						// Scales only when a positive requested dimension differs from the decoded
						// one; for example, width 100 and height 0 on a 200x150 image gives
						// 100x150.
						if ((width > 0 && width != b.getWidth( )) || (height > 0 && height != b.getHeight( ))) {
							b = Bitmap.createScaledBitmap(bitmap, (width > 0 ? width : b.getWidth( )),
									(height > 0 ? height : b.getHeight( )), true);
							// createScaledBitmap may return the same object, which must not be
							// recycled.
							if (b != bitmap) {
								bitmap.recycle( );
							}
						}
					}

					result = b;
					b = null;
					bitmap = null;

				} catch (final IOException e) {

				} catch (final java.lang.OutOfMemoryError e) {
					final String message = "onOpenInputStreamProgress: " + e.getMessage( );
					Logger2.warn("ImageRequest", message);
					result = -2146959279;
				}
			}
		} else {
			// Without a stream, the provider row is queried for the download response code
			// instead.
			final Uri contentUri = buildContentUri(name);
			final Cursor cursor = resolver.query(contentUri, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst( )) {
					final int responseCode = cursor.getInt(DownloadColumn.ResponseCode.ordinal( ));
					result = responseCode;
					// Only this response code stores an HTTP status, and that status is what
					// shouldRetry checks.
					if (responseCode == -2146959289) {
						final int httpResponseCode = cursor.getInt(DownloadColumn.HttpResponseCode.ordinal( ));
						extras.putInt("HTTP_STATUS", httpResponseCode);
						this.responseCode = httpResponseCode;
					}
				}

				cursor.close( );
			}
		}

		return result;
	}

	public final void deliver(final InputStream stream, final Object result) {
		if (listener != null) {
			synchronized (listener) {
				// Outcomes that are not a Bitmap go out as an int: an Integer as itself, and
				// anything else, including null from a failed decode, as a fixed fallback code.
				if (stream == null || result == null || !(result instanceof Bitmap)) {
					if (result instanceof Integer) {
						this.listener.onLoaded(callbackId, extras, ((Integer) result).intValue( ));
					} else {
						this.listener.onLoaded(callbackId, extras, -2146959359);
					}
				} else {
					this.listener.onLoaded(callbackId, extras, (Bitmap) result);
				}
			}
		}
	}

	public final int getRequestId( ) {
		return requestId;
	}

	public final boolean shouldRetry( ) {
		boolean retry = false;
		// An HTTP status of 0 or 200 never triggers a retry.
		if (this.retries > 0 && this.responseCode != 0 && this.responseCode != 200) {
			retry = true;
			--this.retries;
		}

		return retry;
	}

}
