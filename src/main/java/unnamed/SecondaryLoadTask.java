/*
 * Executor task behind loadSecondary; it works like PrimaryLoadTask but calls fetchUserKey. The
 * finally block clears the busy flag and posts the status and key, and an unchecked exception
 * posts the initial fixed code with a null key.
 */
package unnamed;

import android.util.Pair;

final class SecondaryLoadTask implements Runnable {
    final ContentCenter owner;
    final ResultListener2 listener;

    SecondaryLoadTask(ContentCenter owner, ResultListener2 listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        KeyInfo keyInfo = null;
        int status = -2146959359;
        try {
            try {
                Pair<Integer, KeyInfo> pair = owner.store.fetchUserKey();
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
