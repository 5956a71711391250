/*
 * Reads an AccountServicesResult out of the nested response bundle and delivers it to a
 * ResultCallback's onSuccess. On error, the callback's onResult gets the error code and a null
 * result. When no callback is given, Logger2.initialize() is called instead.
 */
package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.nav.model.cam.AccountServicesResult;

/**
 * Passes the AccountServicesResult of the response to the callback.
 */
final class AccountServicesResponseHandler implements ResultCallback2 {
    @Override
    public final void onResult(int idx, Object callback, String sourceId, Bundle params, Bundle result) {
        if (null == result) {
            throw new IllegalArgumentException();
        }
        Bundle sub = result.getBundle("cpw");
        // Setting the loader first lets the Bundle resolve the AccountServicesResult class during
        // unparcelling.
        sub.setClassLoader(AccountServicesResult.class.getClassLoader());
        final AccountServicesResult res = sub.getParcelable("KD0");
        if (null != callback) {
            ((ResultCallback)callback).onSuccess(idx, sourceId, res);
        } else {
            String message = "onResponseComplete(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }

    @Override
    public final void onError(int idx, Object callback, String sourceId, Bundle params, Bundle result, int errorCode) {
        // A callback that is not a ResultCallback is treated like a missing one, so the error is
        // not delivered.
        if (null != callback && callback instanceof ResultCallback)
            ((ResultCallback)callback).onResult(idx, sourceId, errorCode, null);
        else {
            String message = "onResponseError(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }
}
