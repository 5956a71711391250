/*
 * Turns transaction responses into TransactionResult objects for a ResultCallback. On success it
 * reads the result from the nested bundle and calls onSuccess. On error it calls onResult with the
 * error code and, when the response holds one, the TransactionResult. Unlike the other response
 * handlers here, both paths check that the callback is a ResultCallback before casting.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

/**
 * Transaction Response Handler takes the result, converts it into a 
 * Transaction Result and then passes the data object back to the calling callback.
 */
final class TransactionResponseHandler implements ResultCallback2 {

    @Override
    public final void onResult(int idx, Object callback, String sourceId, Bundle params, Bundle result) {
        if (null == result) {
            throw new IllegalArgumentException();
        }
        Bundle sub = result.getBundle("cpw");
        sub.setClassLoader(TransactionResult.class.getClassLoader());
        TransactionResult rval = sub.getParcelable("5jg");
        if (null != callback && callback instanceof ResultCallback) {
            ((ResultCallback) callback).onSuccess(idx, sourceId, rval);
        } else {
            String message = "onResponseComplete(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
        
    }

    @Override
    public final void onError(int idx, Object callback, String sourceId, Bundle params, Bundle result, int errCode) {
        Parcelable rval = null;
        // The error path reads defensively. A null response, a missing nested bundle or a missing
        // result key all leave rval null instead of throwing, so the callback still receives the
        // error code.
        if (null != result && result.containsKey("cpw")) {
            Bundle sub = result.getBundle("cpw");
            if (null != sub && sub.containsKey("5jg")) {
                sub.setClassLoader(TransactionResult.class.getClassLoader());
                rval = sub.getParcelable("5jg");
            }
        }
        if (null != callback && callback instanceof ResultCallback) {
            ((ResultCallback) callback).onResult(idx, sourceId, errCode, rval);
        } else {
            String message = "onResponseError(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }
}
