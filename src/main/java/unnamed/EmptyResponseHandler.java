/*
 * Completes a ResultCallback with a null result on success, or with the error code and a null
 * result on failure. It reads nothing from the response bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * Completes the callback without a result object.
 */
final class EmptyResponseHandler implements ResultCallback2 {
    @Override
    public final void onResult(int idx, Object callback, String sourceId, Bundle params, Bundle result) {
        // The response contents are never read, yet a null bundle still throws
        // IllegalArgumentException.
        if (null == result) {
            throw new IllegalArgumentException();
        }
        if (null != callback) {
            ((ResultCallback)callback).onSuccess(idx, sourceId, null);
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
