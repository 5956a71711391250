/*
 * Records detail-page events for one product: a view, a buy-now tap, and free or purchased
 * downloads, each passed to Logger.describeArgs with the product id.
 */
package unnamed;

public final class DetailEvents {
    
    public static void trackView(String productId) {
        Logger.describeArgs(AnalyticsEvent.DTL_VIEW_EVENT, productId);
    }
    
    public static void trackBuyNow(String productId) {
        Logger.describeArgs(AnalyticsEvent.DTL_BUY_NOW_ACTION, productId);
    }
    
    public static void trackFreeDownload(String productId) {
        Logger.describeArgs(AnalyticsEvent.DTL_FREE_CONTENT_DOWNLOAD_ACTION, productId);
    }
    
    public static void trackPurchasedDownload(String productId) {
        Logger.describeArgs(AnalyticsEvent.DTL_PURCHASED_CONTENT_DOWNLOAD_ACTION, productId);
    }

}
