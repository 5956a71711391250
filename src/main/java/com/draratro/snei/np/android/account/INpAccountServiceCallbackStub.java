/*
 * Receiving side of the callback binder. A subclass implements onResult, and onTransact unpacks
 * transaction 1 into that call. The constructor attaches this object under the descriptor, so that
 * asInterface returns the object itself within the same process.
 */
package com.draratro.snei.np.android.account;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class INpAccountServiceCallbackStub extends Binder implements
		INpAccountServiceCallback {
	public INpAccountServiceCallbackStub() {
		attachInterface(this, "com.draratro.snei.np.android.account.INpAccountServiceCallback");
	}

	/**
	 * Returns the local object when the binder has one attached under the descriptor, otherwise
	 * wraps the binder in INpAccountServiceCallbackProxy; a null binder gives null.
	 */
	public static INpAccountServiceCallback asInterface(IBinder binder) {
		if (binder == null)
			return null;
		IInterface localInterface = binder
				.queryLocalInterface("com.draratro.snei.np.android.account.INpAccountServiceCallback");
		if ((localInterface != null) && ((localInterface instanceof INpAccountServiceCallback)))
			return (INpAccountServiceCallback) localInterface;
		return new INpAccountServiceCallbackProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch (code) {
		default:
			return super.onTransact(code, data, reply, flags);
		// interface descriptor query
		case 1598968902:
			reply.writeString("com.draratro.snei.np.android.account.INpAccountServiceCallback");
			return true;
		case 1:
			data.enforceInterface("com.draratro.snei.np.android.account.INpAccountServiceCallback");
			// Each Bundle is preceded by an int that is non-zero when the Bundle is present, so a
			// null argument arrives as null. The two are read in the order request, then result.
			onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null,
					data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
			reply.writeNoException();
			return true;
		}
	}
}
