/*
 * Binder interface of the account service. sendRequest passes a request Bundle and a callback and
 * returns a request id, while setState and shutdown return nothing. The stub and proxy classes
 * carry these calls across processes.
 */
package com.draratro.snei.np.android.account;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface INpAccountService extends IInterface {
	public abstract int sendRequest(Bundle request,
			INpAccountServiceCallback callback) throws RemoteException;

	public abstract void shutdown() throws RemoteException;

	public abstract void setState(int state) throws RemoteException;
}
