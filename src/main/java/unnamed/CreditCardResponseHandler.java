/*
 * Unpacks a CreditCardInfo from a response bundle and passes it to a ResultCallback's onSuccess.
 * Errors go to onResult with the code and a null result. If no callback is present,
 * Logger2.initialize() is called on either path.
 */
package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.nav.model.CreditCardInfo;

/**
 * CREDIT CARD Response Handler converts the Credit Card into a CreditCardInfo object and returns it back to the callback
 */
final class CreditCardResponseHandler implements ResultCallback2 {
    @Override
    public final void onResult(int idx, Object callback, String sourceId, Bundle params, Bundle result) {
        // A null response fails fast with IllegalArgumentException before the nested bundle is
        // read.
        if (null == result) {
            throw new IllegalArgumentException();
        }
        Bundle sub = result.getBundle("cpw");
        // The loader has to be in place before getParcelable so the CreditCardInfo class can be
        // resolved while unparcelling.
        sub.setClassLoader(CreditCardInfo.class.getClassLoader());
        CreditCardInfo ccInfo = sub.getParcelable("Ste");
        if (null != callback) {
            ((ResultCallback)callback).onSuccess(idx, sourceId, ccInfo);
        } else {
            String message = "onResponseComplete(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }

    @Override
    public final void onError(int idx, Object callback, String sourceId, Bundle params, Bundle result, int errorCode) {
        if (null != callback && callback instanceof ResultCallback)
            ((ResultCallback)callback).onResult(idx, sourceId, errorCode, null);
        else {
            String message = "onResponseError(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }
}
