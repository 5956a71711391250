/*
 * Process-wide singleton that owns one AccountServiceConnection and turns account and session
 * operations into request Bundles for it. register creates and binds the connection and records
 * the calling context. unregister drops the context and, once none remain, unbinds and discards
 * the connection. Save and update calls send a serialized profile or session and return the
 * service's status code, with 0 meaning success, and load calls restore an object from the reply.
 */
package com.draratro.snei.np.android.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public enum NpAccountManager {
	INSTANCE;

	/**
	 * Registered contexts; the connection stays while this set is non-empty, and a context that
	 * registers twice is counted once.
	 */
	private final Set contexts;
	private AccountServiceConnection connection;

	private NpAccountManager() {
		this.connection = null;
		this.contexts = new HashSet();
	}

	/**
	 * Synchronized, so requests reach the service one at a time, each possibly blocking for
	 * several seconds while it waits for a reply.
	 */
	private synchronized int sendToService(Bundle req, Bundle rep) {
		return connection != null ? connection.request(req, rep) : -2013134847;
	}

	/**
	 * Reuses an existing connection and binds only when no service is connected. Failures become
	 * codes; for example, SecurityException from bind when the verifier rejects gives its own
	 * code.
	 */
	public final int register(Context context) {
		try {
			// the exception is thrown undeclared by the calls below; this lets the catch compile
			if (false) {
				throw (PackageManager.NameNotFoundException) null;
			}
			if (this.connection == null)
				this.connection = new AccountServiceConnection(context);
			if (!this.connection.isServiceConnected())
				this.connection.bind();
			this.contexts.add(context);
			return 0;
		} catch (IllegalArgumentException e) {
			return -2013134719;
		} catch (IllegalStateException e) {
			return -2013134719;
		} catch (PackageManager.NameNotFoundException e) {
			return -2013134844;
		} catch (SecurityException e) {
			return -2013134718;
		}
	}

	public final int saveAccount(AccountProfile acc) {
		try {
			// serialization throws this undeclared; this lets the catch compile
			if (false) {
				throw (IOException) null;
			}
			Bundle request = new Bundle();
			// The request code selects the operation. The serialized profile goes under rDt inside
			// the Gbf bundle, the layout that the update and session calls share.
			request.putInt("PR2", -2004877305);
			Bundle payload = new Bundle();
			payload.putString("rDt", acc.toSerializedString());
			request.putBundle("Gbf", payload);
			// A null reply means any bundle the service returns is not copied out.
			return sendToService(request, null);
		} catch (IOException e) {
			return -2013134720;
		}
	}

	public final int saveSession(AccountSession sess) {
		try {
			// serialization throws this undeclared; this lets the catch compile
			if (false) {
				throw (IOException) null;
			}
			Bundle request = new Bundle();
			request.putInt("PR2", -2004877310);
			Bundle payload = new Bundle();
			payload.putString("rDt", sess.toSerializedString());
			request.putBundle("Gbf", payload);
			return sendToService(request, null);
		} catch (IOException e) {
			return -2013134720;
		}
	}

	/**
	 * True while a bind is pending or after the service has connected.
	 */
	public final boolean isConnected() {
		return (this.connection != null)
				&& ((this.connection.isBinding()) || (this.connection.isServiceConnected()));
	}

	/**
	 * False when no connection exists; otherwise true once no bind is pending within millis.
	 */
	public final boolean waitForConnection(int millis) {
		return this.connection != null ? this.connection.awaitUnbound(millis) : false;
	}

	public final int updateAccount(AccountProfile acc) {
		try {
			// serialization throws this undeclared; this lets the catch compile
			if (false) {
				throw (IOException) null;
			}
			Bundle request = new Bundle();
			request.putInt("PR2", -2004877304);
			Bundle payload = new Bundle();
			payload.putString("rDt", acc.toSerializedString());
			request.putBundle("Gbf", payload);
			return sendToService(request, null);
		} catch (IOException e) {
			return -2013134720;
		}
	}

	public final int updateSession(AccountSession session) {
		try {
			// serialization throws this undeclared; this lets the catch compile
			if (false) {
				throw (IOException) null;
			}
			Bundle request = new Bundle();
			request.putInt("PR2", -2004877309);
			Bundle payload = new Bundle();
			payload.putString("rDt", session.toSerializedString());
			request.putBundle("Gbf", payload);
			return sendToService(request, null);
		} catch (IOException e) {
			return -2013134720;
		}
	}

	/**
	 * Returns null on a non-zero code or when the reply lacks rDt. Class lookup and I/O failures
	 * during restore are caught and also give null.
	 */
	public final AccountSession loadSession() {
		try {
			// deserialization throws these undeclared; this lets the catch compile
			if (false) {
				throw (ClassNotFoundException) null;
			}
			if (false) {
				throw (IOException) null;
			}
			Bundle request = new Bundle();
			request.putInt("PR2", -2004877311);
			Bundle reply = new Bundle();
			if (sendToService(request, reply) == 0) {
				AccountSession session = null;
				if (reply.containsKey("rDt")) {
					session = new AccountSession();
					session.restoreFrom(reply.getString("rDt"));
				}
				return session;
			}
		} catch (ClassNotFoundException e) {
		} catch (IOException e) {
		}

		return null;
	}

	/**
	 * The connection is torn down whenever the set is empty after removal, even if the given
	 * context was never registered.
	 */
	public final void unregister(Context context) {
		this.contexts.remove(context);
		if ((this.connection == null) || (!this.contexts.isEmpty()))
			return;
		this.connection.clearListeners();
		this.connection.unbind();
		this.connection = null;
	}

	/**
	 * Same flow as loadSession, with the account request code, restoring an AccountProfile from
	 * rDt.
	 */
	public final AccountProfile loadAccount() {
		try {
			// deserialization throws these undeclared; this lets the catch compile
			if (false) {
				throw (ClassNotFoundException) null;
			}
			if (false) {
				throw (IOException) null;
			}
			Bundle request = new Bundle();
			request.putInt("PR2", -2004877306);
			Bundle reply = new Bundle();
			if (sendToService(request, reply) == 0) {
				AccountProfile profile = null;
				if (reply.containsKey("rDt")) {
					profile = new AccountProfile();
					profile.restoreFrom(reply.getString("rDt"));
				}
				return profile;
			}
		} catch (ClassNotFoundException e) {
		} catch (IOException e) {
		}

		return null;
	}
}
