/*
 * Per-request slot shared by the thread waiting in takeResponse and the binder thread in onResult.
 * onResult sets the response under this object's monitor, the same one the waiter uses. The
 * constructor shown makes a request that expects a reply and has no token.
 */
package com.draratro.snei.np.android.account;

import android.os.Bundle;

final class PendingRequest {
	private final boolean expectsReply;
	private final AccountToken token;
	private Bundle response;

	public PendingRequest() {
		this.token = null;
		this.expectsReply = true;
		this.response = null;
	}

	public final void setResponse(Bundle response) {
		this.response = response;
	}

	public final boolean expectsReply() {
		return this.expectsReply;
	}

	public final AccountToken getToken() {
		return this.token;
	}

	public final Bundle getResponse() {
		return this.response;
	}

	/**
	 * A true result ends the wait loop in takeResponse early.
	 */
	public final boolean hasResponse() {
		return this.response != null;
	}
}
