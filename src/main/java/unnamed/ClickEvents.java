/*
 * Records store-top, category and product clicks, each by passing a fixed analytics event and,
 * where given, the id to Logger.describeArgs.
 */
package unnamed;

public final class ClickEvents {
    
    public static void trackStoreTopClick() {
        Logger.describeArgs(AnalyticsEvent.DPL_CLICK_STORETOP_ACTION);
    }
    
    public static void trackCategoryClick(String categoryId) {
        Logger.describeArgs(AnalyticsEvent.DPL_CLICK_CATEGORY_ACTION, categoryId);
    }
    
    public static void trackProductClick(String productId) {
        Logger.describeArgs(AnalyticsEvent.DPL_CLICK_PRODUCT_ACTION, productId);
    }

}
