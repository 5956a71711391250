/*
 * Unpacks an AccountServiceDetailResult from a response bundle and hands it to a ResultCallback
 * through onSuccess. Errors reach the callback's onResult with the error code and a null result.
 * When there is no callback, either path calls Logger2.initialize() instead.
 */
package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.nav.model.cam.AccountServiceDetailResult;

/**
 * Passes the AccountServiceDetailResult of the response to the callback.
 */
final class AccountDetailResponseHandler implements ResultCallback2 {
    @Override
    public final void onResult(int idx, Object callback, String sourceId, Bundle params, Bundle result) {
        if (null == result) {
            throw new IllegalArgumentException();
        }
        Bundle sub = result.getBundle("cpw");
        // The class loader must be set before getParcelable so the Bundle can recreate the
        // AccountServiceDetailResult class when it unparcels the nested data.
        sub.setClassLoader(AccountServiceDetailResult.class.getClassLoader());
        final AccountServiceDetailResult rval = sub.getParcelable("KD0");
        if (null != callback) {
            ((ResultCallback)callback).onSuccess(idx, sourceId, rval);
        } else {
            String message = "onResponseComplete(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }

    @Override
    public final void onError(int idx, Object callback, String sourceId, Bundle params, Bundle result, int errorCode) {
        // The error response bundle is not read, so only the error code reaches the caller.
        if (null != callback && callback instanceof ResultCallback)
            ((ResultCallback)callback).onResult(idx, sourceId, errorCode, null);
        else {
            String message = "onResponseError(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }
}
