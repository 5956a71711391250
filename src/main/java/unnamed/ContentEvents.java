/*
 * Logs a content start for a product, with the long time turned into decimal text.
 */
package unnamed;

public final class ContentEvents {
    
    public static void trackStart(String productId, long time) {
        String strTime = String.valueOf(time);
        Logger.describeArgs(AnalyticsEvent.CON_START_EVENT, productId, strTime);
    }

}
