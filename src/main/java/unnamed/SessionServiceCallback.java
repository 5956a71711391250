/*
 * ResultCallback2 that NavSessionManager2 gives to every request. It branches on the command name,
 * updates the manager's session where the command changes it, and posts typed callbacks to the
 * main thread for the caller's target. Session-setting commands are not finished here: the reply
 * becomes a PendingSession and the product API is asked to load a manifest, whose completion goes
 * through the manager's responseHandler. Errors reach the target only through ErrorNotifyTask.
 */
package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.nav.model.ActivatedConsoleInfo;
import com.draratro.snei.np.android.core.common.nav.model.CountryInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

final class SessionServiceCallback implements ResultCallback2 {
    final NavSessionManager2 sessionManager;

    SessionServiceCallback(NavSessionManager2 manager) {
        this.sessionManager = manager;
    }

    @Override
    public final void onResult(int requestId, Object target, String commandName, Bundle request, Bundle response) {
        // A null response throws, and when the receiver calls this directly its catch swallows the
        // exception. Every branch below dereferences the cpw Bundle, so it must be present.
        if (response == null) {
            throw new IllegalArgumentException();
        }

        SessionInfo session2;
        SessionInfo session1;

        Bundle responseBundle = response.getBundle("cpw");
        // These four command names set a new session; a command matching no branch is ignored.
        if (commandName.equals(ErrorCodeStrings.errorCodeC)
                || commandName.equals(ErrorCodeStrings.errorCodeB)
                || commandName.equals(ErrorCodeStrings.errorCodeD)
                || commandName.equals(ErrorCodeStrings.errorCodeG)) {
            ResultCallback resultCallback = null;
            // The class loader must be set before the SessionInfo parcelable is read from the
            // Bundle.
            responseBundle.setClassLoader(SessionInfo.class.getClassLoader());
            // The previous session is kept so that the PendingSession holds both the old and the
            // new one.
            session2 = sessionManager.session;
            SessionInfo newSession = responseBundle.getParcelable("2P7");
            // The session is applied and state cleared before the manifest loads, so
            // state-dependent getters throw until updateState runs again.
            sessionManager.applySession(newSession);
            sessionManager.updateState(null);

            // If the response carried no session, applySession cleared it, no user id exists, and
            // this throws instead of loading a manifest.
            String accountId = sessionManager.getUserId();
            if (accountId == null) {
                throw new IllegalStateException();
            }

            // The manifest name fills the platform type, model and user id into the pattern, so a
            // user id of US gives a name ending in .US-GLOBAL.
            String name = MessageFormat.format("NSXVID-{0}.{1}.{2}-{3}", ConfigParser.getPlatformType(), ConfigParser.getModel(), accountId, "GLOBAL");
            // Only a ResultCallback target is kept; otherwise RequestResultTask later finds no
            // callback.
            if (target != null && target instanceof ResultCallback) {
                resultCallback = (ResultCallback) target;
            }

            // Stored before loadManifest so that the completion for this id finds its entry.
            sessionManager.pendingRequests.put(requestId, new PendingSession(resultCallback, requestId, commandName, request, newSession, session2));
            int platformCode = ConfigParser.getInstance().getPlatformCode();
            sessionManager.listener.loadManifest(requestId, platformCode, name, sessionManager.responseHandler);
        } else if (commandName.equals(ErrorCodeStrings.errorCodeE)) {
            responseBundle.setClassLoader(SessionInfo.class.getClassLoader());
            session1 = sessionManager.session;
            sessionManager.applySession(null);
            sessionManager.updateState(null);

            if (target != null && target instanceof ResultCallback) {
                // The target and each non-null listener are notified on the main thread, and
                // listeners get the session that was just cleared.
                sessionManager.postTask(new CallbackNotifyTask(sessionManager, target, requestId, commandName, request, session1));
            }

            for (ResultListener resultListener : (ArrayList<ResultListener>) sessionManager.listeners) {
                if (resultListener != null) {
                    sessionManager.postTask(new SessionRunnable(sessionManager, resultListener, session1));
                }
            }
        } else if (commandName.equals(ErrorCodeStrings.errorCodeJ)) {
            // The country list is read with CountryInfo's class loader and passed as it is,
            // possibly null, to the target.
            responseBundle.setClassLoader(CountryInfo.class.getClassLoader());

            ArrayList countryList = responseBundle.getParcelableArrayList("csF");

            if (target != null && target instanceof ResultCallback) {
                sessionManager.postTask(new ListCallbackRunnable(sessionManager, target, requestId, commandName, request, countryList));
            }
        } else if (commandName.equals(ErrorCodeStrings.errorCodeK)) {
            // Plain string result read from dbM.
            String token = responseBundle.getString("dbM");
            if (target != null && target instanceof ResultCallback) {
                sessionManager.postTask(new StringCallbackRunnable(sessionManager, target, requestId, commandName, request, token));
            }
        } else if (commandName.equals(ErrorCodeStrings.errorCodeX)) {
            // EDX is used only when it is a HashMap and is otherwise null; the oWM int is passed
            // alongside it.
            responseBundle.setClassLoader(HashMap.class.getClassLoader());
            HashMap description = null;

            Serializable serializable = responseBundle.getSerializable("EDX");
            if (serializable instanceof HashMap) {
                description = (HashMap) serializable;
            }

            int error = responseBundle.getInt("oWM");
            if (target != null && target instanceof ResultCallback) {
                sessionManager.postTask(new IntegerCallbackRunnable(sessionManager, target, requestId, commandName, request, error, description));
            }
        } else if (commandName.equals(ErrorCodeStrings.errorCodeF)) {
            // Activated console list, read the same way as the country list.
            responseBundle.setClassLoader(ActivatedConsoleInfo.class.getClassLoader());

            ArrayList activatedConsoles = responseBundle.getParcelableArrayList("qku");

            if (target != null && target instanceof ResultCallback) {
                sessionManager.postTask(new ListCallbackRunnableAlt(sessionManager, target, requestId, commandName, request, activatedConsoles));
            }
        }
    }

    /**
     * Posts the error only when the target is a ResultCallback. The session and listeners are left
     * unchanged.
     */
    @Override
    public final void onError(int requestId, Object target, String commandName, Bundle request, Bundle response, int errorCode) {
        if (target != null && target instanceof ResultCallback) {
            sessionManager.postTask(new ErrorNotifyTask(this, target, requestId, commandName, request, errorCode));
        }
    }
}
