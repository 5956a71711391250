/*
 * Client side of the bound account service. bind starts binding with an explicit intent,
 * onServiceConnected accepts only the expected component and keeps its interface, and request
 * sends a Bundle and waits for the matching reply. submitRequest records a PendingRequest under
 * the id the service returns. The service answers through onResult on this binder, which fills
 * that request and wakes the thread waiting in takeResponse.
 */
package com.draratro.snei.np.android.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;

public final class AccountServiceConnection extends INpAccountServiceCallbackStub implements
		ServiceConnection {
	private final Context context;
	private final ArrayList<ServiceConnection> listeners;
	/**
	 * Monitor that guards service, binding and bound; awaitUnbound waits on it and
	 * onServiceConnected notifies it.
	 */
	private final Object lock;
	private INpAccountService service;
	/**
	 * True from a successful bindService call until the service connects, disconnects or unbind
	 * runs.
	 */
	private boolean binding;
	/**
	 * Stays true once a bind was issued, so unbind calls unbindService only when a bind is
	 * outstanding.
	 */
	private boolean bound;
	private final HashMap<Integer, PendingRequest> pendingRequests;
	private final PackageVerifier verifier;

	public AccountServiceConnection(Context context) {
		if (context == null)
			throw new InvalidParameterException();
		this.context = context;
		this.verifier = new PackageVerifier(context);
		this.listeners = new ArrayList<>();
		this.pendingRequests = new HashMap<>();
		this.lock = new Object();
		this.binding = false;
		this.service = null;
	}

	/**
	 * Returns a negative code without sending anything when no service is connected; a returned id
	 * of 0 is mapped to another code and gets no entry.
	 */
	private int submitRequest(Bundle request) throws RemoteException {
		request.putInt("w4p", 2);
		INpAccountService boundService = null;
		synchronized (this.lock) {
			if (this.service == null)
				return -2013134847;
			boundService = this.service;
		}

		// The map's monitor is held across the remote call. A callback for the new id looks the id
		// up under the same monitor, so it cannot run before the entry is stored.
		synchronized (this.pendingRequests) {
			int i = boundService.sendRequest(request, this);
			if (i == 0)
				i = -2013134593;
			else
				this.pendingRequests.put(Integer.valueOf(i), new PendingRequest());
			return i;
		}
	}

	/**
	 * Returns null when the id has no entry, which covers the error codes from submitRequest.
	 * Otherwise it waits about five seconds at most and returns whatever response arrived, which
	 * is null on timeout.
	 */
	private Bundle takeResponse(int requestId) {
		PendingRequest request = null;
		synchronized (this.pendingRequests) {
			request = (PendingRequest) this.pendingRequests.get(Integer.valueOf(requestId));
		}
		if (request != null) {
			if (request.expectsReply()) {
				synchronized (request) {
					// wait up to ten times 500 ms for the callback to deliver the response
					for (int i = 0; !request.hasResponse() && i < 10; ++i) {
						try {
							request.wait(500);
						} catch (InterruptedException ex) {
						}
					}
				}
			}
			// The entry is removed whether or not a response arrived, so a callback that comes
			// later finds no entry and is ignored.
			synchronized (this.pendingRequests) {
				((PendingRequest) this.pendingRequests.remove(Integer.valueOf(requestId))).getResponse();
			}
			return request.getResponse();
		}
		return null;
	}

	/**
	 * Runs on a binder thread when the service calls back. The response's HC8 key carries the
	 * request id, and an id of 0 or an unknown id is ignored. The response is set and waiters are
	 * notified under the request's own monitor, the one takeResponse waits on.
	 */
	@Override
	public final void onResult(Bundle bundle, Bundle response) {
		if (response.containsKey("HC8")) {
			final int txnId = response.getInt("HC8");
			if (txnId != 0) {
				PendingRequest rq = null;
				synchronized (this.pendingRequests) {
					rq = (PendingRequest) this.pendingRequests.get(Integer.valueOf(txnId));
				}
				if (rq != null) {
					if (rq.expectsReply()) {
						synchronized (rq) {
							rq.setResponse(response);
							rq.notifyAll();
						}
					} else {
						synchronized (this.pendingRequests) {
							this.pendingRequests.remove(Integer.valueOf(txnId));
						}

						if (rq.getToken() != null) {
							bundle.getInt("PR2");
							response.getInt("qmR");
							response.getBundle("saV");
						}
					}
				}
			}
		}
	}

	/**
	 * Throws SecurityException before binding if the verifier rejects. Returns true while a bind
	 * is pending; when a service is already connected and no bind is pending, it returns false.
	 */
	public final boolean bind() {
		if (!this.verifier.isTrusted()) {
			throw new SecurityException("Untrusted APK was found");
		}
		synchronized (this.lock) {
			if ((this.service == null) && (!this.binding)) {
				Intent intent = new Intent("com.draratro.snei.np.android.account.INpAccountService");
				// From Android 5.0 a service is bound only by an explicit intent.
				intent.setPackage(PackageVerifier.SERVICE_PACKAGE);
				this.binding = this.context.bindService(intent, this, Context.BIND_AUTO_CREATE);
				// OR-ing keeps bound true from an earlier bind even when this bindService call
				// fails.
				this.bound |= this.binding;
			}
			return this.binding;
		}
	}

	/**
	 * Waits on lock while a bind is pending, up to time ms in all, recomputing the rest after each
	 * wake-up. For example, with time 1000 and a wake-up after 300 ms, it waits again for 700 ms.
	 * Returns true once binding is false and false on timeout or interrupt.
	 */
	public final boolean awaitUnbound(int time) {
		try {
			synchronized (this.lock) {
				long startTime = System.currentTimeMillis();
				while (binding) {
					long restTime = time - (System.currentTimeMillis() - startTime);
					if (restTime <= 0)
						break;
					lock.wait(restTime);
				}
				return !binding;
			}
		} catch (InterruptedException e) {
			return false;
		}
	}

	/**
	 * Returns the service's code from qmR, or a fixed code when qmR is absent, and copies the saV
	 * bundle into reply when reply is given. A missing response, from no entry or a timeout, and a
	 * RemoteException each give their own negative code.
	 */
	public final int request(Bundle request, Bundle reply) {
		try {
			Bundle response = takeResponse(submitRequest(request));
			if (response != null) {
				int i = -2013134593;
				if (response.containsKey("qmR"))
					i = response.getInt("qmR");
				if ((reply != null) && (response.containsKey("saV")))
					reply.putAll(response.getBundle("saV"));
				return i;
			}
			return -2013134845;
		} catch (RemoteException e) {
			return -2013134846;
		}
	}

	/**
	 * Can be called repeatedly; unbindService runs only while bound, and service and binding are
	 * always cleared.
	 */
	public final void unbind() {
		synchronized (lock) {
			if (bound) {
				context.unbindService(this);
				bound = false;
			}
			service = null;
			binding = false;
		}
	}

	public final boolean isBinding() {
		return binding;
	}

	public final boolean isServiceConnected() {
		return service != null;
	}

	public final void clearListeners() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	/**
	 * Acts only while a bind from this object is pending. A wrong package or class, a null binder
	 * or a null interface leads to unbind, which re-enters the lock this thread already holds.
	 * Listeners receive a null binder, so they learn of the connection but cannot reach the
	 * service. Waiters in awaitUnbound are woken in both outcomes.
	 */
	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder binder) {
		synchronized (lock) {
			if (binding) {
				binding = false;
				boolean verified = false;
				if ((componentName != null) && (binder != null)) {
					final String pkgName = componentName.getPackageName();
					final String clsName = componentName.getClassName();
					if (("com.draratro.snei.np.android.account".equals(pkgName))
							&& ("com.draratro.snei.np.android.account.AccountService"
									.equals(clsName))) {
						service = INpAccountServiceStub.asInterface(binder);
						if (service != null) {
							verified = true;
						}
					}
				}
				if (!verified) {
					unbind();
				} else {
					for (ServiceConnection listener : listeners) {
						if (listener != null) {
							try {
								listener.onServiceConnected(componentName, null);
							} catch (Exception ex) {
								// do nothing
							}
						}
					}
				}
				lock.notifyAll();
			}
		}
	}

	/**
	 * Clearing service makes submitRequest fail until the next connection; listeners are called
	 * after the lock is released.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		synchronized (lock) {
			service = null;
			if (binding) {
				binding = false;
				lock.notifyAll();
			}
		}
		for (ServiceConnection listener : listeners) {
			if (listener != null) {
				try {
					listener.onServiceDisconnected(componentName);
				} catch (Exception ex) {
					// do nothing
				}
			}
		}
	}
}
