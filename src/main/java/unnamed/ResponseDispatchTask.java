/*
 * Runnable that ServiceResponseReceiver posts to the main thread for requests sent with async
 * false. It makes the same ResultCallback2 call that the receiver makes directly for async
 * requests.
 */
package unnamed;

import android.os.Bundle;

final class ResponseDispatchTask implements Runnable {
    final ServiceResponseReceiver receiver;
    final int requestId;
    final PendingRequest request;
    final String commandName;
    final int errorCode;
    final Bundle extras;
    final Bundle responseExtras;

    ResponseDispatchTask(ServiceResponseReceiver receiver, int requestId, PendingRequest request, String commandName, int errorCode, Bundle extras, Bundle responseExtras) {
        this.receiver = receiver;
        this.requestId = requestId;
        this.request = request;
        this.commandName = commandName;
        this.errorCode = errorCode;
        this.extras = extras;
        this.responseExtras = responseExtras;
    }

    @Override
    public final void run() {
        NavServiceManager2 navServiceManager2 = receiver.manager;
        ResultCallback2 callback = request.getCallback();

        // A missing callback drops the response. errorCode 0 goes to onResult with both Bundles;
        // any other code goes to onError with the code.
        if ((callback != null)) {
            if (errorCode == 0) {
                callback.onResult(requestId, request.getTarget(), commandName, extras, responseExtras);
            } else {
                String out = "notifyServiceCallback(" + requestId + ") onResponseError()";
                Logger2.initialize();
                callback.onError(requestId, request.getTarget(), commandName, extras, responseExtras, errorCode);
            }
        }
    }
}
