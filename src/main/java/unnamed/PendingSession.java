package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

/**
 * A sign-in request held by NavSessionManager2 until the manifest for the new session is
 * loaded; errorCode is filled in when it completes.
 */
final class PendingSession {
	final ResultCallback callback;
	final int requestId;
	final String commandName;
	final Bundle extras;
	/**
	 * The session whose manifest must load before this request completes.
	 */
	final SessionInfo session;
	final Object responseExtras;
	/**
	 * The only mutable field; it stays 0 until the request completes.
	 */
	int errorCode;

	PendingSession(ResultCallback callback, int requestId, String commandName, Bundle extras, SessionInfo session, Object responseExtras) {
		this.callback = callback;
		this.requestId = requestId;
		this.commandName = commandName;
		this.extras = extras;
		this.session = session;
		this.responseExtras = responseExtras;
	}
}
