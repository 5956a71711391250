/*
 * Lazily created singleton that queues AnalyticsEvent entries in a PendingEventStore and drives a
 * NetworkWatcher built over that store. init must run before the other instance methods, because
 * it creates the store and the watcher they use. performRequest starts the watcher whenever an
 * event is accepted, and switching to a new account ID clears the store.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.util.Logger;

public class SessionManager {

    private static final String TAG = SessionManager.class.getSimpleName();

    private static SessionManager instance;

    private PendingEventStore connection;
    private NetworkWatcher dispatcher;

    private long accountId;

    private SessionManager() {
        // Prevent construction to ensure singleton.
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public final void init(Context context, long accountId) {
        Logger.markStep();
        this.accountId = accountId;

        connection = new PendingEventStore(context);
        dispatcher = new NetworkWatcher(context, connection);
    }
    
    public final void setAccountId(long accountId) {
        // Only a different ID clears the store. Setting the same ID again keeps the queued events.
        if (this.accountId != accountId) {
            Logger.markStep();
            this.accountId = accountId;
            this.setAccountIdForDBService();
        }
    }

    private void setAccountIdForDBService() {
        Logger.markStep();
        connection.clearAll(); 
    }

    public final boolean performRequest(AnalyticsEvent event, String[] apiParams) {
        String eventName = event.name();
        Logger.markStep();

        boolean added = connection.addEvent(event, apiParams);
        // The watcher starts only when the store accepted the event, and that same flag is
        // returned to the caller.
        if (added) {
            dispatcher.start();
        }
        return added;
    }

    public final void start() {
        dispatcher.start();
    }

    public final void stop() {
        dispatcher.stop();
    }
}
