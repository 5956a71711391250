/*
 * Receives responses for RequestDispatcher and posts them onto its Handler: errors as
 * IntResultDelivery, and successes as ObjectResultDelivery carrying a byte array. Only callbacks
 * that implement ResultCallback are notified.
 */
package unnamed;

import android.os.Bundle;

final class ResponseListener implements ResultCallback2 {
	final RequestDispatcher dispatcher;

	ResponseListener(final RequestDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void onError(final int requestId, final Object callback, final String action, final Bundle query, final Bundle extras, final int result) {
		if (callback != null && callback instanceof ResultCallback) {
			this.dispatcher.post(new IntResultDelivery(this, callback, requestId, action, query, result));
		}
	}

	@Override
	public final void onResult(final int requestId, final Object callback, final String action, final Bundle query, final Bundle data) {
		if (data == null) {
			throw new IllegalArgumentException();
		}

		final Bundle cpw = data.getBundle("cpw");
		byte[] result = null;
		// Only the action equal to ErrorCodeStrings.errorCodeAc is delivered, with the byte array
		// stored under "Bre" in the "cpw" bundle; other actions produce no callback.
		if (action.equals(ErrorCodeStrings.errorCodeAc)) {
			result = cpw.getByteArray("Bre");
			if (callback != null && callback instanceof ResultCallback) {
				this.dispatcher.post(new ObjectResultDelivery(dispatcher, callback, requestId, action, query, result));
			}
		}

	}
}
