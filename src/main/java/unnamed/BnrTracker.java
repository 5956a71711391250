/*
 * Each method forwards one tracking event to Logger.describeArgs, pairing a fixed AnalyticsEvent
 * constant with its arguments packed into a String array in parameter order; no state is kept, so
 * calls may come in any order.
 */
package unnamed;

/**
 * Reports BNR tracking events.
 */
public final class BnrTracker {

    public static void sendViewEvent(String pageName) {
        Logger.describeArgs(AnalyticsEvent.BNR_VIEW_EVENT, new String[] {
            pageName
        });
    }

    public static void sendClickCategoryAction(String categoryId, String categoryName) {
        Logger.describeArgs(AnalyticsEvent.BNR_CLICK_CATEGORY_ACTION, new String[] {
                categoryId, categoryName
        });
    }

    /**
     * The content id comes before the store URL, since the array is read by position.
     */
    public static void sendClickProductAction(String contentId, String storeUrl) {
        Logger.describeArgs(AnalyticsEvent.BNR_CLICK_PRODUCT_ACTION, new String[] {
                contentId, storeUrl
        });
    }

    public static void sendClickWebAction(String destinationUrl, String uriType) {
        Logger.describeArgs(AnalyticsEvent.BNR_CLICK_WEB_ACTION, new String[] {
                destinationUrl, uriType
        });
    }
}
