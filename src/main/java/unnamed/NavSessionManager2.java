/*
 * Keeps the signed-in SessionInfo for one ServiceType, together with values derived from it: price
 * and date formatters, and the country state used by the URL and availability getters. Request
 * methods forward to NavServiceManager2 with the caller's ResultCallback as target and a
 * SessionServiceCallback as the ResultCallback2, so replies land in that callback, which updates
 * this object. For commands that set a new session, the reply is parked in pendingRequests while
 * the product API loads a manifest. Completion comes back through responseHandler to
 * completePendingRequest, which posts listener and caller notifications to the main thread.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.ralverio.psstore.util.LaunchTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class NavSessionManager2 {
    /**
     * ResultListener list read when notifying; null entries are skipped.
     */
    final ArrayList listeners = new ArrayList();
    /**
     * Maps request id to PendingSession for new sessions waiting on the manifest load.
     * SessionServiceCallback fills it and completePendingRequest empties it.
     */
    final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
    final ResultListenerAdapter responseHandler = new ResultListenerAdapter(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ProductApi listener;
    SessionInfo session = null;
    /**
     * Country info set by updateState. It stays null until a handler and a session are both
     * present, and SessionServiceCallback resets it to null on each session change. Getters that
     * need it throw IllegalStateException while it is null.
     */
    private CountryInfoHandler state;
    private PriceFormatter settings = null;
    private DateFormatter serviceSettings = null;
    private LaunchTracker sessionHandler = null;
    /**
     * Shared ResultCallback2 for every request this manager sends.
     */
    private ResultCallback2 callback = new SessionServiceCallback(this);
    private final ServiceType config;

    public NavSessionManager2(ProductApi listener, ServiceType eType) {
        this.config = eType;
        this.listener = listener;
    }

    /**
     * Joins the state's category id prefix and param0 with a hyphen, so a prefix P with "BASE"
     * gives "P-BASE".
     */
    private String qualifyKey(String param0) {
        if (state == null) {
            throw new IllegalStateException();
        }

        return state.getCategoryIdPrefix() + "-" + param0;
    }

    /**
     * A non-null info must have a non-null account and flow control, since both are dereferenced.
     * ConfigParser gets the account's country, language, age truncated to int, and whether the
     * content rating flag equals 1. Null clears the session and formatters and resets
     * ConfigParser, but leaves state as it is.
     */
    void applySession(SessionInfo info) {
        if (info != null) {
            session = info;
            settings = new PriceFormatter(info.getCurrency());
            serviceSettings = new DateFormatter(info.getFlowControl().getGmtOffset(), info.getFlowControl().getDateFormat());

            AccountInfo account = info.getAccount();
            ConfigParser.getInstance().configure(account.getCountryCode(), account.getLanguageCode(), (int) account.getAge(), account.getContentRatingFlag() == 1);
            CountryQuery.setCountryOverride(account.getCountryCode());
        } else {
            session = null;
            settings = null;
            serviceSettings = null;
            ConfigParser.getInstance().reset();
        }
    }

    /**
     * All notification tasks go through the main-looper Handler, so they run in the order posted.
     */
    void postTask(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Needs both a handler and a session, because the server date comes from the session;
     * otherwise state is cleared.
     */
    void updateState(NsxHandler handler) {
        if ((handler != null) && session != null) {
            state = handler.getCountryInfo(getServerDate().getTime());
        } else {
            state = null;
        }
    }

    // Hands a finished pending request to the listeners and to its callback.
    void completePendingRequest(int requestId, int errorCode) {
        // Removing by id lets only one completion for an id run. The null check covers a removal
        // between containsKey and remove.
        if (pendingRequests.containsKey(requestId)) {
            PendingSession pending = (PendingSession) pendingRequests.remove(Integer.valueOf(requestId));
            if (pending != null) {
                pending.errorCode = errorCode;
                for (ResultListener resultListener : (ArrayList<ResultListener>) listeners) {
                    if (resultListener != null) {
                        // Listener tasks are posted before the caller's RequestResultTask, so on
                        // the main thread the listeners are told first.
                        postTask(new SessionNotifyTask(this, pending, resultListener));
                    }
                }
                postTask(new RequestResultTask(this, pending));
            }
        }
    }

    /**
     * Sends through sendTimedRequest; the returned id is 0 if the native task did not start.
     */
    public final int createGuestSession(String param0, String param1, int param2, int param3, int param4, ResultCallback listenerCallback) {
        return NavServiceManager2.getInstance().sendTimedRequest(listenerCallback, param0, param1, param2, param3, param4, callback);
    }

    public final int createSession(String param0, String param1, boolean param2, boolean param3, ResultCallback listenerCallback) {
        return NavServiceManager2.getInstance().sendSessionRequest(listenerCallback, config.ordinal(), param0, param1, param2, param3, callback);
    }

    public final int requestSupportedCountries(ResultCallback listenerCallback) {
        return NavServiceManager2.getInstance().sendStatusRequest(listenerCallback, callback);
    }

    public final PriceFormatter getSettings() {
        return settings;
    }

    public final int deleteSession(ResultCallback listenerCallback) {
        // Without a session no request is sent and 0 is returned, the same value as a failed
        // start.
        return isSignedIn() ? NavServiceManager2.getInstance().sendKeyRequest(listenerCallback, getAccountId(), callback) : 0;
    }

    public final String getAccountId() {
        return session != null ? session.getSessionId() : null;
    }

    /**
     * Returns the session's country code, or an empty string when there is no session.
     */
    public final String getAccountName() {
        return session == null ? "" : session.getCountryCode();
    }

    public final Date getServerDate() {
        NpConfig.isOfflineMode();

        if (session == null) {
            throw new IllegalStateException();
        }

        // Server time is the session start plus the time elapsed since the value stored as session
        // expiry. With start 1,000,000 ms, stored value 5,000 and elapsedRealtime 8,000, the
        // result is 1,003,000 ms.
        return new Date(session.getSessionStart() + (SystemClock.elapsedRealtime() - session.getSessionExpiry()));
    }

    /**
     * Launch tracker for the signed-in app, made on first use from the app's package name.
     */
    public final synchronized LaunchTracker getSessionHandler() {
        if (sessionHandler == null) {
            sessionHandler = new LaunchTracker(listener.getContext().getPackageName());
        }
        return sessionHandler;
    }

    public final boolean isSignedIn() {
        return session != null;
    }

    /**
     * Applies the stored session for this ServiceType only when it is logged in and its online id
     * differs from the current one, or when there is no current one; returns true in that case.
     * state is not updated here.
     */
    public final boolean refreshSession() {
        SessionInfo info = NavServiceManager2.getInstance().getSession(config.ordinal());
        SessionInfo current = session;

        if (info != null && info.getLoggedIn()) {
            String code = info.getAccount().getOnlineId();
            String currentCode = null;

            if (current != null) {
                currentCode = current.getAccount().getOnlineId();
            }

            if ((currentCode == null) || (!currentCode.equals(code))) {
                applySession(info);
                return true;
            }
        }

        return false;
    }

    public final SessionInfo getSessionInfo() {
        return session;
    }

    /**
     * Returns the account's country code. SessionServiceCallback requires it to be non-null after
     * a new session, to build the manifest name.
     */
    public final String getUserId() {
        String value = null;

        if (isSignedIn()) {
            AccountInfo account = session.getAccount();

            if (account != null) {
                value = account.getCountryCode();
            }
        }

        return value;
    }

    /**
     * Returns the account's language code, or null when there is no session or account.
     */
    public final String getUserName() {
        String value = null;

        if (isSignedIn()) {
            AccountInfo account = session.getAccount();

            if (account != null) {
                value = account.getLanguageCode();
            }
        }

        return value;
    }

    public final String getBaseUrl() {
        return qualifyKey("BASE");
    }

    /**
     * Combines the prefix with the what's-new suffix through qualifyKey.
     */
    public final String getServiceUrl() {
        if (state == null) {
            throw new IllegalStateException();
        }

        return qualifyKey(state.getWhatsNewCategoryIdSuffix());
    }

    public final String getAssetUrl() {
        if (state == null) {
            throw new IllegalStateException();
        }

        return qualifyKey(state.getTopTenCategoryIdSuffix());
    }

    public final String getLocaleCode() {
        if (state == null) {
            throw new IllegalStateException();
        }

        return state.getDefaultFocusTab();
    }

    /**
     * state must be set, since it is dereferenced directly. With upper limits of 30 and 28, SDK 31
     * gives 2, SDK 29 gives 1 and SDK 28 gives 0.
     */
    public final int getSdkLevel() {
        int redownloadUpperLimitOsVer = state.getRedownloadableUpperLimitOsVer();
        int accessibleUpperLimitOsVer = state.getStoreAccessibleUpperLimitOsVer();

        return (Build.VERSION.SDK_INT > redownloadUpperLimitOsVer) ? 2 : (Build.VERSION.SDK_INT > accessibleUpperLimitOsVer) ? 1 : 0;
    }

    public final String getFullBaseUrl() {
        if (state == null) {
            throw new IllegalStateException();
        }

        // The suffix is appended with no separator, so the result is qualifyKey("BASE") followed
        // directly by the manifest suffix.
        return qualifyKey("BASE") + state.getBaseManifestCategoryIdSuffix();
    }

    /**
     * Bit 0 of the flow control's store support sets the flag passed to isPsmAvailable, and with
     * no state the result stays false. Without a session the result is false and
     * NpConfig.booleanIdentity is not called.
     */
    public final boolean isReady() {
        boolean result = false;

        if (session != null) {
            boolean flag = (session.getFlowControl().getStoreSupport() & 1) != 0;
            if (state != null) {
                result = state.isPsmAvailable(this.getServerDate().getTime(), flag);
            }

            result = NpConfig.booleanIdentity(result);
        }

        return result;
    }

    /**
     * Returns the content rating type from state.
     */
    public final String getToken() {
        if (state == null) {
            throw new IllegalStateException();
        }

        return state.getContentRatingType();
    }
}
