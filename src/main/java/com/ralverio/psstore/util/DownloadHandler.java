/*
 * Delivers the downloader's results to its callback on the handler's thread. A what-0 message
 * carries the chosen entry, the listed negative codes become onError, and any other message is
 * ignored.
 */
package com.ralverio.psstore.util;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler
{
    final DeviceListDownloader owner;

    DownloadHandler(DeviceListDownloader owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        assert this.owner.callback != null;
        switch (msg.what) {
            case 0:
                this.owner.callback.onDeviceSelected((CatalogHandler)msg.obj);
                // The callback is cleared after each delivery, so the owner no longer refers to
                // it.
                this.owner.callback = null;
                break;
            case -2146955196:
            case -2146955195:
            case -2146955194:
            case -2146955193:
            case -2146955192:
            case -2146955191:
            case -2146955190:
            case -2146955189:
            case -2146955188:
            case -2146955187:
                this.owner.callback.onError(msg.what);
                this.owner.callback = null;
        }
    }
}
