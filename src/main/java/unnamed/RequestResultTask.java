/*
 * Runnable that completePendingRequest posts to the main thread. It reports the final result of a
 * session-setting command to the caller's ResultCallback, after the listener tasks posted before
 * it.
 */
package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class RequestResultTask implements Runnable {
    final NavSessionManager2 manager;
    final PendingSession request;

    RequestResultTask(NavSessionManager2 manager, PendingSession request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run() {
        // A null callback means the target was not a ResultCallback, and nothing is reported.
        if (request.callback != null) {
            // completePendingRequest sets errorCode. A value of 0 passes the new session to
            // onSuccess; any other value passes the code and responseExtras to onResult.
            if (request.errorCode == 0) {
                ResultCallback callback = request.callback;
                int requestId = request.requestId;
                String event = request.commandName;
                Bundle extras = request.extras;
                SessionInfo session = request.session;
                callback.onSuccess(requestId, request.commandName, request.session);
            } else {
                ResultCallback callback = request.callback;
                int requestId = request.requestId;
                String event = request.commandName;
                Bundle extras = request.extras;
                callback.onResult(requestId, request.commandName, request.errorCode, request.responseExtras);
            }
        }
    }
}
