/*
 * Completes a ResultCallback with no result object: onSuccess gets null on success, and onResult
 * gets the error code with a null result on failure.
 */
package unnamed;

import android.os.Bundle;

/**
 * VOID Response Handler completes the callback without a result object.
 */
final class VoidResponseHandler implements ResultCallback2 {

    @Override
    public final void onResult(int idx, Object callback, String sourceId, Bundle params, Bundle result) {
        if (null == result) {
            throw new IllegalArgumentException();
        }
        // The response bundle is required but never read. A null callback falls through to
        // Logger2.initialize() instead of a notification.
        if (null != callback) {
            ((ResultCallback)callback).onSuccess(idx, sourceId, null);
        } else {
            String message = "onResponseComplete(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
        
    }

    @Override
    public final void onError(int idx, Object callback, String sourceId, Bundle params, Bundle result, int errCode) {
        if (null != callback && callback instanceof ResultCallback)
            ((ResultCallback)callback).onResult(idx, sourceId, errCode, null);
        else {
            String message = "onResponseError(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }
}
