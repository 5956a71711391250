/*
 * Runs on its ManifestLoader's Handler and reports the load to the loader's ParseListener. A
 * parsed NsxHandler with a stream goes to onSpecLoaded, and an Integer result goes to onValue as
 * that code. Anything else, such as a null result, goes to onValue with a fixed fallback code.
 */
package unnamed;

import java.io.InputStream;

final class ManifestDelivery implements Runnable {
	final ManifestLoader loader;
	final InputStream stream;
	final Object result;

	ManifestDelivery(final ManifestLoader loader, final InputStream stream, final Object result) {
		this.loader = loader;
		this.stream = stream;
		this.result = result;
	}

	@Override
	public final void run( ) {
		if (this.loader.listener != null) {
			synchronized (this.loader.listener) {
				if (stream == null || result == null || !(result instanceof NsxHandler)) {
					if (result instanceof Integer) {
						final int requestId = this.loader.getRequestId( );
						this.loader.getExtras( );
						this.loader.listener.onValue(requestId, ((Integer) result).intValue( ));
					} else {
						final int requestId = this.loader.getRequestId( );
						this.loader.getExtras( );
						this.loader.listener.onValue(requestId, -2146959359);
					}
				} else {
					final int requestId = this.loader.getRequestId( );
					this.loader.getExtras( );
					this.loader.listener.onSpecLoaded(requestId, (NsxHandler) result);
				}
			}
		}

	}
}
