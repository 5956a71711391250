/*
 * Runnable queued by send that performs one GET of its prebuilt URL, passing secure as the
 * Wi-Fi-only flag, with no completion callback.
 */
package unnamed;

final class UrlGetTask implements Runnable {
	final RequestDispatcher2 dispatcher;
	final String url;
	final boolean secure;

	UrlGetTask(RequestDispatcher2 dispatcher, String url, boolean secure) {
		this.dispatcher = dispatcher;
		this.url = url;
		this.secure = secure;
	}

	public final void run() {
		RequestDispatcher2.performHttpGet(url, secure);
	}
}
