/*
 * Service-side dispatcher for INpAccountService. onTransact checks the interface token, unpacks
 * each transaction code into the matching abstract method and writes the no-exception marker and
 * any result to the reply. asInterface gives callers either a local object or a proxy.
 */
package com.draratro.snei.np.android.account;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class INpAccountServiceStub extends Binder implements INpAccountService {
	/**
	 * Returns a local object when one is attached under the descriptor, otherwise a new
	 * INpAccountServiceProxy that transacts across processes.
	 */
	public static INpAccountService asInterface(IBinder binder) {
		if (binder == null)
			return null;
		IInterface localInterface = binder
				.queryLocalInterface("com.draratro.snei.np.android.account.INpAccountService");
		if ((localInterface != null) && ((localInterface instanceof INpAccountService)))
			return (INpAccountService) localInterface;
		return new INpAccountServiceProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch (code) {
		default:
			return super.onTransact(code, data, reply, flags);
		// interface descriptor query
		case 1598968902:
			reply.writeString("com.draratro.snei.np.android.account.INpAccountService");
			return true;
		case 1: {
			data.enforceInterface("com.draratro.snei.np.android.account.INpAccountService");
			// The callback binder is wrapped by the callback stub's asInterface, so the
			// implementation can call onResult on it.
			int result = sendRequest(
					data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null,
					INpAccountServiceCallbackStub.asInterface(data
							.readStrongBinder()));
			reply.writeNoException();
			// The marker must come before the result, because the proxy calls readException before
			// readInt.
			reply.writeInt(result);
			return true;
		}
		case 2:
			data.enforceInterface("com.draratro.snei.np.android.account.INpAccountService");
			setState(data.readInt());
			reply.writeNoException();
			return true;
		case 3:
			data.enforceInterface("com.draratro.snei.np.android.account.INpAccountService");
			shutdown();
			reply.writeNoException();
			return true;
		}
	}
}
