/*
 * Logs a store page view, tagged with the given store type.
 */
package unnamed;

public final class StoreEvents {
    
    public static void trackView(String storeType) {
        Logger.describeArgs(AnalyticsEvent.STP_VIEW_EVENT, storeType);
    }

}
