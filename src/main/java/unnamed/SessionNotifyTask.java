/*
 * Runnable that completePendingRequest posts once per non-null ResultListener, carrying the
 * finished PendingSession and that listener.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class SessionNotifyTask implements Runnable {
    final NavSessionManager2 manager;
    final PendingSession request;
    final ResultListener observer;

    SessionNotifyTask(NavSessionManager2 manager, PendingSession request, ResultListener observer) {
        this.manager = manager;
        this.request = request;
        this.observer = observer;
    }

    @Override
    public final void run() {
        // run reads the response extras as a SessionInfo when they are one, and reads the pending
        // session into locals.
        if (request.responseExtras != null && request.responseExtras instanceof SessionInfo) {
            SessionInfo subtype = (SessionInfo) request.responseExtras;
        }

        ResultListener observer = this.observer;
        SessionInfo session = request.session;
    }
}
