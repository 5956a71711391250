/*
 * Runnable that performs one GET of a prebuilt URL on the dispatcher's executor thread.
 */
package unnamed;

final class CallbackUrlTask implements Runnable {
	final RequestDispatcher2 dispatcher;
	final String url;
	final boolean secure;
	final ResultListener listener;
	final RequestParams params;

	CallbackUrlTask(RequestDispatcher2 dispatcher, String url, boolean secure, ResultListener listener,
			RequestParams params) {
		this.dispatcher = dispatcher;
		this.url = url;
		this.secure = secure;
		this.listener = listener;
		this.params = params;
	}

	public final void run() {
		RequestDispatcher2.performHttpGet(url, secure);
		// The listener also runs when the GET was skipped or failed with a logged exception.
		if (listener != null)
			listener.onRequestFinished();
	}
}
