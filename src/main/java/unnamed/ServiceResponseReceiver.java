/*
 * TaskCallback that NavServiceManager2 passes to every native task. It matches each completed task
 * to its PendingRequest and routes the result to that request's ResultCallback2. Malformed input
 * is signalled by throwing IllegalArgumentException, which the method catches itself, so a bad
 * response is dropped without any callback.
 */
package unnamed;

import android.os.Bundle;

final class ServiceResponseReceiver implements TaskCallback {
    final NavServiceManager2 manager;

    ServiceResponseReceiver(NavServiceManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onTaskComplete(Bundle request, Bundle response) {
        try {
            int eCode, requestId;
            String commandName;

            // Requires the response to hold the id under FBz and the error code under yXw, and the
            // request to hold its command code under td4. An id or command of 0 is rejected too.
            if (request == null || response == null) {
                throw new IllegalArgumentException();
            }

            if (!response.containsKey("FBz") || !response.containsKey("yXw")) {
                throw new IllegalArgumentException();
            }

            if (!request.containsKey("td4")) {
                throw new IllegalArgumentException();
            }

            requestId = response.getInt("FBz");
            if (requestId == 0) {
                throw new IllegalArgumentException();
            }

            eCode = request.getInt("td4");
            if (eCode == 0) {
                throw new IllegalArgumentException();
            }

            // commandName is the command code as text, so td4 -2147483621 gives "-2147483621".
            // eCode is then reused for the response's error code.
            commandName = String.valueOf(eCode);
            eCode = response.getInt("yXw");

            // acquire pending request
            PendingRequest pendingRequest;
            // Removal under the map's lock means each id is consumed once. A cancelled, reset or
            // repeated id finds nothing and is only logged.
            synchronized(manager.pendingRequests) {
                pendingRequest = (PendingRequest) manager.pendingRequests.remove(Integer.valueOf(requestId));
            }

            if (pendingRequest != null) {
                // async true calls the callback right here on the delivering thread, and any
                // IllegalArgumentException it throws is swallowed by the catch below.
                if (pendingRequest.isAsync()) {
                    NavServiceManager2 navServiceManager2 = manager;
                    ResultCallback2 callback = pendingRequest.getCallback();

                    if ((callback != null)) {
                        if (eCode == 0) {
                            callback.onResult(requestId, pendingRequest.getTarget(), commandName, request, response);
                        } else {
                            String out = "notifyServiceCallback(" + requestId + ") onResponseError()";
                            Logger2.initialize();
                            callback.onError(requestId, pendingRequest.getTarget(), commandName, request, response, eCode);
                        }
                    }
                } else {
                    // Otherwise the same call is made later on the main thread.
                    manager.mainHandler.post(new ResponseDispatchTask(this, requestId, pendingRequest, commandName, eCode, request, response));
                }
            } else {
                String out = "NavServiceCallback.onResponse(" + requestId + ") invalid request cache";
                Logger2.initialize();
            }
        } catch (IllegalArgumentException illegalArgumentException) {
        }
    }
}
