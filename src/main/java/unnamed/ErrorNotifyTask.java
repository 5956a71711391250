/*
 * Runnable that SessionServiceCallback.onError posts to the main thread to pass a failed request's
 * id, command name and error code to the caller's ResultCallback.
 */
package unnamed;

import android.os.Bundle;

final class ErrorNotifyTask implements Runnable {
    final SessionServiceCallback parent;
    final Object target;
    final int requestId;
    final String commandName;
    final Bundle extras;
    final int errorCode;

    ErrorNotifyTask(SessionServiceCallback parent, Object target, int requestId, String event, Bundle extras, int errorCode) {
        this.parent = parent;
        this.target = target;
        this.requestId = requestId;
        this.commandName = event;
        this.extras = extras;
        this.errorCode = errorCode;
    }

    /**
     * The cast holds because onError posts this only for targets that are ResultCallback
     * instances. The extras argument passed on is always null.
     */
    @Override
    public final void run() {
        ((ResultCallback) this.target).onResult(requestId, commandName, errorCode, null);
    }
}
