/*
 * Single instance that forwards fetch requests to NavServiceManager2, together with the caller's
 * ResultCallback and its own ResponseListener. Responses reach ResponseListener, which wraps them
 * in Runnables and posts them back onto this dispatcher's Handler. The fetch methods differ only
 * in the send method called and the extra argument.
 */
package unnamed;

import android.os.Handler;

public enum RequestDispatcher {
	INSTANCE;

	private ResultCallback2 responseListener;
	private final Handler handler;

	final void post(final Runnable r) {
		handler.post(r);
	}

	private RequestDispatcher() {
		this.responseListener = new ResponseListener(this);
		// Bound to the Looper of the thread that first touches INSTANCE.
		this.handler = new Handler();
	}

	public final int fetchSized(final String serviceName, final String scope, final String product, final int size, final ResultCallback cb) {
		return NavServiceManager2.INSTANCE.sendUpdateRequest(serviceName, scope, product, size, cb, this.responseListener);
	}

	public final int fetchTagged(final String serviceName, final String scope, final String product, final String result, final ResultCallback cb) {
		return NavServiceManager2.INSTANCE.sendMessageRequest(serviceName, scope, product, result, cb, this.responseListener);
	}

	public final int fetchBasic(final String serviceName, final String scope, final String product, final ResultCallback cb) {
		return NavServiceManager2.INSTANCE.sendNotifyRequest(serviceName, scope, product, cb, this.responseListener);
	}

	public final int fetchSimple(final String serviceName, final String service, final ResultCallback cb) {
		return NavServiceManager2.INSTANCE.sendNotifyRequest(serviceName, service, null, cb, this.responseListener);
	}
}
