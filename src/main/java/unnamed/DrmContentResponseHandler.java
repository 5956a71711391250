/*
 * Extracts a GetDrmContentInfoResult from the nested response bundle and delivers it to a
 * ResultCallback's onSuccess. Errors reach onResult with the error code and a null result. A
 * missing callback leads to Logger2.initialize() on either path.
 */
package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.nav.model.drmcontent.GetDrmContentInfoResult;

/**
 * DRM Content Response Handler converts the Drm Content into a GetDrmContentInfoResult object and returns it back to the callback
 */
final class DrmContentResponseHandler implements ResultCallback2 {
    @Override
    public final void onResult(int idx, Object callback, String sourceId, Bundle params, Bundle result) {
        if (null == result) {
            throw new IllegalArgumentException();
        }
        Bundle sub = result.getBundle("cpw");
        // Without this loader the Bundle could not recreate GetDrmContentInfoResult when
        // unparcelling the nested data.
        sub.setClassLoader(GetDrmContentInfoResult.class.getClassLoader());
        GetDrmContentInfoResult drmInfo = sub.getParcelable("MPy");
        if (null != callback) {
            ((ResultCallback)callback).onSuccess(idx, sourceId, drmInfo);
        } else {
            String message = "onResponseComplete(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }

    @Override
    public final void onError(int idx, Object callback, String sourceId, Bundle params, Bundle result, int errorCode) {
        // Both a null callback and one of another type skip delivery of the error code.
        if (null != callback && callback instanceof ResultCallback)
            ((ResultCallback)callback).onResult(idx, sourceId, errorCode, null);
        else {
            String message = "onResponseError(" + sourceId + ") skipped callback ";
            Logger2.initialize();
        }
    }
}
