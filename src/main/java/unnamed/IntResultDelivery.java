/*
 * Runnable posted by ResponseListener.onError. When run, it casts the stored target to
 * ResultCallback and reports the request id, action and int result code through onResult, with
 * null as the data argument.
 */
package unnamed;

import android.os.Bundle;

final class IntResultDelivery implements Runnable {
	final ResponseListener owner;
	final Object target;
	final int requestId;
	final String action;
	final Bundle query;
	final int resultCode;

	IntResultDelivery(final ResponseListener owner, final Object target, final int requestId, final String action, final Bundle query, final int resultCode) {
		this.owner = owner;
		this.target = target;
		this.requestId = requestId;
		this.action = action;
		this.query = query;
		this.resultCode = resultCode;
	}

	@Override
	public final void run( ) {
		final ResultCallback cb = (ResultCallback) this.target;
		final int id = this.requestId;
		final String name = this.action;
		final Bundle args = this.query;
		final int code = this.resultCode;
		cb.onResult(id, name, code, null);
	}

}
