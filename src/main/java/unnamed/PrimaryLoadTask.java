/*
 * Executor task behind loadPrimary that fetches the device key from the store and always ends the
 * load: its finally block clears the busy flag and posts the status and key. If an unchecked
 * exception escapes, the initial fixed error code and a null key are posted.
 */
package unnamed;

import android.util.Pair;

final class PrimaryLoadTask implements Runnable {
    final ContentCenter owner;
    final ResultListener2 listener;

    PrimaryLoadTask(ContentCenter owner, ResultListener2 listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int status = -2146959359;
        KeyInfo keyInfo = null;
        try {
            try {
                Pair<Integer, KeyInfo> pair = owner.store.fetchDeviceKey();
                status = pair.first;
                keyInfo = pair.second;
                return;
            }
            catch (ErrorCodeException e) {
                status = e.getErrorCode();
                return;
            }
        }
        finally {
            ContentCenter.running = false;
            owner.postResult(listener, status, keyInfo);
        }
    }
}
