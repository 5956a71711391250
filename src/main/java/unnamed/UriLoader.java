/*
 * Base Runnable that reads one content URI. run opens a stream through the ContentResolver and
 * hands it to the subclass's handleStream, repeating while that returns true. Subclasses must set
 * the URI with setUri before run, and they keep per-request data in the shared extras Bundle.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.InputStream;

public abstract class UriLoader implements Runnable {
	private final int requestId;
	private final ContentResolver resolver;
	private Bundle extras = new Bundle();
	private Uri uri = null;

	public UriLoader(final ContentResolver resolver, final int requestId) {
		this.resolver = resolver;
		this.requestId = requestId;
	}

	protected final Uri getUri( ) {
		return uri;
	}

	protected final void setUri(final Uri uri) {
		this.uri = uri;
	}

	protected final Bundle getExtras( ) {
		return extras;
	}

	protected final ContentResolver getResolver( ) {
		return resolver;
	}

	protected final int getRequestId( ) {
		return requestId;
	}

	/**
	 * A missing file or a provider failure yields null instead of throwing, so handleStream must
	 * accept a null stream.
	 */
	private InputStream openStream( ) {
		InputStream stream = null;
		try {
			stream = resolver.openInputStream(uri);
		} catch (final FileNotFoundException e) {
		} catch (final RuntimeException e) {
			final String message = "execute/openInputStream: " + e.getLocalizedMessage( );
			Logger2.warn("UriLoader", message);
		}

		return stream;
	}

	@Override
	public void run( ) {
		// handleStream returns true when another attempt is wanted
		boolean retry = true;
		while (retry) {
			try {
				final InputStream stream = openStream( );
				retry = handleStream(stream);
			} catch (final InterruptedException e) {
				e.getMessage( );
				Logger2.warn("UriLoader", e.getMessage( ));
				break;
			}
		}

	}

	protected abstract boolean handleStream(final InputStream stream) throws InterruptedException;
}
