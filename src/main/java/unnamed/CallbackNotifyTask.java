/*
 * Runnable that SessionServiceCallback posts to the main thread after a command has cleared the
 * signed-in session, to report success to the caller's ResultCallback.
 */
package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class CallbackNotifyTask implements Runnable {
    final NavSessionManager2 manager;
    final Object target;
    final int requestId;
    final String commandName;
    final Bundle extras;
    final SessionInfo session;

    CallbackNotifyTask(NavSessionManager2 manager, Object target, int requestId, String event, Bundle extras, SessionInfo session) {
        this.manager = manager;
        this.target = target;
        this.requestId = requestId;
        this.commandName = event;
        this.extras = extras;
        this.session = session;
    }

    /**
     * The cast holds because SessionServiceCallback posts this only when the target is a
     * ResultCallback. onSuccess receives the request id and command name, with null in place of a
     * session.
     */
    @Override
    public final void run() {
        ((ResultCallback) this.target).onSuccess(this.requestId, this.commandName, null);
    }
}
