/*
 * Client-side proxy that turns each INpAccountService call into a binder transaction: code 1 for
 * sendRequest, 2 for setState and 3 for shutdown. Each call writes the interface token first,
 * which the stub checks with enforceInterface. Both parcels are recycled in finally, even when
 * transact throws.
 */
package com.draratro.snei.np.android.account;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class INpAccountServiceProxy implements INpAccountService {
	private IBinder remote;

	INpAccountServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final int sendRequest(Bundle request,
			INpAccountServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.draratro.snei.np.android.account.INpAccountService");
			// A leading 1 or 0 tells the stub whether a Bundle follows, matching the stub's
			// readInt check.
			if (request != null) {
				data.writeInt(1);
				request.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			IBinder callbackBinder = callback != null ? callback
					.asBinder() : null;
			// The callback travels as a strong binder so the service can call onResult on it; a
			// null callback writes a null binder.
			data.writeStrongBinder(callbackBinder);
			this.remote.transact(1, data, reply, 0);
			// Rethrows any exception the remote side wrote to the reply before the result int is
			// read.
			reply.readException();
			int result = reply.readInt();
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void shutdown() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.draratro.snei.np.android.account.INpAccountService");
			this.remote.transact(3, data, reply, 0);
			reply.readException();
			return;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void setState(int state) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.draratro.snei.np.android.account.INpAccountService");
			data.writeInt(state);
			this.remote.transact(2, data, reply, 0);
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
