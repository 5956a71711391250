/*
 * Binder interface through which the service hands a Bundle passed as request and a result Bundle
 * back to the client.
 */
package com.draratro.snei.np.android.account;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface INpAccountServiceCallback extends IInterface {
	public abstract void onResult(Bundle request, Bundle result) throws RemoteException;
}
