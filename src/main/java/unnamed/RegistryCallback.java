/*
 * Wraps a caller's ImageCallback for one RequestRegistry request and delivers at most one result.
 * Each onLoaded first removes the wrapper from the registry's pending map. It forwards only when
 * that removal found it, so results for cancelled or already-delivered requests are dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;

final class RegistryCallback implements ImageCallback {
    final RequestRegistry owner;
    public int requestId;
    public ImageCallback callback;

    public RegistryCallback(RequestRegistry owner, int requestId, ImageCallback callback) {
        this.owner = owner;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(int id, Bundle metadata, int status) {
        RegistryCallback callback = this.owner.removeRequest(this);
        if (callback != null) {
            assert callback == this;
            // The wrapped callback may be null; the result is then consumed without being
            // forwarded.
            if (this.callback != null) {
                this.callback.onLoaded(id, metadata, status);
            }
        }
    }

    @Override
    public final void onLoaded(int id, Bundle metadata, Bitmap bitmap) {
        RegistryCallback callback = this.owner.removeRequest(this);
        if (callback != null) {
            assert callback == this;
            if (this.callback != null) {
                this.callback.onLoaded(id, metadata, bitmap);
            }
        }
    }
}
