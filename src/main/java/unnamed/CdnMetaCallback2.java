/*
 * Wraps an ObjectCallback for CdnMetaService.fetchMetadata. Integer results pass straight through.
 * A loaded object is cast to StoreItem, handed to the DataCallback that made the request, and then
 * forwarded to the wrapped callback.
 */
package unnamed;

import android.os.Bundle;

final class CdnMetaCallback2 implements ObjectCallback
{
    final ObjectCallback callback;
    final CdnMetaService owner;
    final DataCallback request;

    CdnMetaCallback2(CdnMetaService paramCdnMetaService, ObjectCallback paramObjectCallback, DataCallback paramDataCallback)
    {
        this.owner = paramCdnMetaService;
        this.callback = paramObjectCallback;
        this.request = paramDataCallback;
    }

    @Override
    public final void onLoaded(int idx, Bundle paramBundle, int paramInt)
    {
        if (null != this.callback)
        {
            this.callback.onLoaded(idx, paramBundle, paramInt);
        }
    }

    @Override
    public final void onLoaded(int idx, Bundle paramBundle, Object loaded)
    {
        StoreItem item = (StoreItem)loaded;
        if (null != this.callback)
        {
            // The requesting DataCallback sees the item before the caller's callback does. With no
            // callback, neither of them is notified.
            this.request.onStoreItem(item);
            this.callback.onLoaded(idx, paramBundle, item);
        }
    }
}
