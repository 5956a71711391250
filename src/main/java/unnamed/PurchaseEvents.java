/*
 * Static helpers that each forward one purchase event to Logger.describeArgs, pairing a fixed
 * AnalyticsEvent constant with the arguments given. The class holds no state, so calls need no
 * particular order.
 */
package unnamed;

public final class PurchaseEvents {
    public static void reportPurchaseCompleted(String contentId) {
        Logger.describeArgs(AnalyticsEvent.CHO_PURCHASE_COMPLETED_EVENT, contentId);
    }

    public static void reportPurchasePreview(String contentId, String pageId) {
        Logger.describeArgs(AnalyticsEvent.CHO_PURCHASE_PREVIEW_ACTION, contentId, pageId);
    }

    public static void reportQuickPurchaseCompleted(String contentId) {
        Logger.describeArgs(AnalyticsEvent.CHO_QUICK_PURCHASE_COMPLETED_EVENT, contentId);
    }

    /**
     * Unlike the other three methods, this one passes a purchase id and an advertising URL rather
     * than a content id.
     */
    public static void reportInGamePurchasePreview(String purchaseId, String advertisingUrl) {
        Logger.describeArgs(AnalyticsEvent.CHO_IN_GAME_PURCHASE_PREVIEW_ACTION, purchaseId, advertisingUrl);
    }
}
