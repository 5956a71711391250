/*
 * Sends the three kinds of update event to Logger.sendOrDefer, each wrapping the given path in a
 * one-element array.
 */
package unnamed;

public final class UpdateNotifier {
    public static void notifyAccountManagerUpdate(String path) {
        Logger.sendOrDefer(AnalyticsEvent.AUC_ACCOUNT_MANAGER_UPDATE_ACTION, new String[]{path});
    }

    public static void notifyRequiredUpdate(String path) {
        Logger.sendOrDefer(AnalyticsEvent.AUC_REQUIRED_UPDATE_ACTION, new String[]{path});
    }

    public static void notifyOptionalUpdate(String path) {
        Logger.sendOrDefer(AnalyticsEvent.AUC_OPTIONAL_UPDATE_ACTION, new String[]{path});
    }
}
