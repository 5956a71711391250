/*
 * Runnable posted by ResponseListener.onResult. It casts the stored target to ResultCallback and
 * passes the request id, action and byte payload to onSuccess; the result field is always null.
 */
package unnamed;

import android.os.Bundle;

final class ObjectResultDelivery implements Runnable {
	final RequestDispatcher owner;
	final Object target;
	final int requestId;
	final String action;
	final Bundle query;
	final Object result;
	/**
	 * Set from the constructor's byte array; this is the data handed to onSuccess.
	 */
	final byte[] payload;
	ObjectResultDelivery(final RequestDispatcher owner, final Object target, final int requestId, final String action, final Bundle query, final byte[] result) {
		this.owner = owner;
		this.target = target;
		this.requestId = requestId;
		this.action = action;
		this.query = query;
		this.payload = result;
		this.result = null;
	}
	@Override
	public final void run() {
		final ResultCallback cb = (ResultCallback)this.target;
		final int id = this.requestId;
		final String name = this.action;
		final Bundle args = this.query;
		final byte[] data = this.payload;
		final Object extra = this.result;
		cb.onSuccess(id, name, data);
	}
}
