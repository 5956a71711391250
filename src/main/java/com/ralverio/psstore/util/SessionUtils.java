/*
 * Answers questions about the current store session: whether it is signed in or ready, the user's
 * age threshold and account id, and a copy of the session. Every query starts from
 * getSessionManager, which yields null until the service locator's entry 4 reports finished.
 * getValidSession then keeps only a logged-in SessionInfo. A null at any step becomes false, 0 or
 * null rather than an exception, so callers can ask before startup completes.
 */
package com.ralverio.psstore.util;

import android.os.Parcel;

import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import unnamed.NavSessionManager2;
import unnamed.SessionRegistry;

public class SessionUtils {
    private static final String TAG = SessionUtils.class.getSimpleName();

    /**
     * Retrieves valid session.
     *
     * @return null if there is no logged-in session.
     */
    private static SessionInfo getValidSession(NavSessionManager2 manager) {
        SessionInfo valid = null;
        if (manager != null) {
            SessionInfo sessionInfo = manager.getSessionInfo();
            if (sessionInfo != null && sessionInfo.getLoggedIn()) {
                valid = sessionInfo;
            }
        }
        return valid;
    }

    public static NavSessionManager2 getSessionManager() {
        NavSessionManager2 manager;
        // While this entry is unfinished, every caller takes its signed-out path.
        if (!GlobalState.getServiceLocator().get(4).isFinished()) {
            Logger.markStep();
            manager = null;
        } else {
            manager = SessionRegistry.getStoreSession();
        }
        return manager;
    }

    public static boolean isSignedIn() {
        NavSessionManager2 session = getSessionManager();
        if (session == null) {
            return false;
        }
        return getValidSession(session) != null;
    }

    /**
     * @return true if they have a SessionInfo AND an AccountInfo
     */
    public static boolean isAccountReady() {
        // Delegates entirely to isSessionReady, whose hasValidSessionInfo check enforces the
        // account requirement.
        return isSessionReady();
    }

    /**
     * True only when a manager exists, its session is logged in, flow control and account are both
     * present, and the manager itself reports ready.
     */
    public static boolean isSessionReady() {
        NavSessionManager2 manager = getSessionManager();

        boolean result = false;
        if (manager != null) {
            SessionInfo sessionInfo = getValidSession(manager);
            if (sessionInfo != null) {
                boolean hasSessionInfo = hasValidSessionInfo(sessionInfo);
                if (!hasSessionInfo) {
                    Logger.markStep();
                } else {
                    result = manager.isReady();
                }
            }
        }

        return result;
    }

    private static boolean hasValidSessionInfo(SessionInfo sessionInfo) {
        boolean hasValidSessionInfo = true;
        if (sessionInfo == null) {
            hasValidSessionInfo = false;
        } else if (sessionInfo.getFlowControl() == null) {
            Logger.markStep();
            hasValidSessionInfo = false;
        } else if (sessionInfo.getAccount() == null) {
            Logger.markStep();
            hasValidSessionInfo = false;
        }
        return hasValidSessionInfo;
    }

    /**
     * Having no manager, no logged-in session, being a guest or lacking account info all count as
     * age 0, which fails; an age of 13 passes and 12 fails.
     */
    public static boolean meetsMinimumAge() {
        NavSessionManager2 session = getSessionManager();
        int minAge = 0;
        if (session == null) {
            minAge = 0;
        } else {
            SessionInfo sessionInfo = getValidSession(session);
            if (sessionInfo == null) {
                minAge = 0;
            } else if (sessionInfo.getGuest()) {
                minAge = 0;
            } else {
                AccountInfo acctInfo = sessionInfo.getAccount();
                // The age is cast to int before comparison.
                minAge = acctInfo == null ? 0 : (int) acctInfo.getAge();
            }
        }
        return minAge >= 13;
    }

    public static boolean isLoggedInLocally() {
        NavSessionManager2 session = getSessionManager();
        boolean res = false;
        if (session != null) {
            SessionInfo sessionInfo = getValidSession(session);
            // A guest session is logged in for getValidSession but still yields false here.
            res = sessionInfo == null ? false : !sessionInfo.getGuest();
        }
        return res;
    }

    /**
     * Returns 0 for guests, signed-out users, and sessions without account info, so 0 cannot be
     * told apart from these cases.
     */
    public static long getAccountId() {
        NavSessionManager2 session = getSessionManager();
        long accountId = 0;
        if (session != null) {
            SessionInfo sessionInfo = getValidSession(session);
            if (sessionInfo != null && !sessionInfo.getGuest()) {
                AccountInfo accountInfo = sessionInfo.getAccount();
                if (accountInfo != null) {
                    accountId = accountInfo.getAccountId();
                }
            }
        }
        return accountId;
    }

    /**
     * Unlike the other queries, this skips getValidSession, so a session that is not logged in is
     * still copied.
     */
    public static SessionInfo copySessionInfo() {
        NavSessionManager2 session = getSessionManager();
        SessionInfo sessionInfo = null;
        if (session != null) {
            SessionInfo currentInfo = session.getSessionInfo();
            if (currentInfo != null) {
                Parcel parcel = Parcel.obtain();
                currentInfo.writeToParcel(parcel, 0);
                // Rewinds the parcel so the SessionInfo constructor reads from the first written
                // byte.
                parcel.setDataPosition(0);
                sessionInfo = new SessionInfo(parcel);
                // Recycles only after the constructor has consumed the parcel.
                parcel.recycle();
            }
        }
        return sessionInfo;
    }
}
