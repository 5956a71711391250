/*
 * Forwards a result to a callback in another process: the request and result bundles are packed
 * into a parcel after the interface token and sent in one blocking binder call.
 */
package com.draratro.snei.np.android.account;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side view of a callback living in another process; writes fields in the order the
 * callback stub reads them.
 */
final class INpAccountServiceCallbackProxy implements INpAccountServiceCallback {
	private IBinder remote;

	INpAccountServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final void onResult(Bundle request, Bundle result) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.draratro.snei.np.android.account.INpAccountServiceCallback");
			// A 1 or 0 flag before each bundle lets the reading side tell a bundle from null.
			if (request != null) {
				data.writeInt(1);
				request.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			if (result != null) {
				data.writeInt(1);
				result.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Code 1 with flags 0 waits for the reply, and readException then rethrows an
			// exception raised on the other side.
			this.remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}
}
