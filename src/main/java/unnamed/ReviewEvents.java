/*
 * Logs review actions: a not-purchased message for a product, and a five-star action with the user
 * rating.
 */
package unnamed;

public final class ReviewEvents {
    
    public static void trackNotPurchase(String productId) {
        Logger.describeArgs(AnalyticsEvent.EVA_MSG_NOT_PURCHASE_ACTION, productId);
    }

    public static void trackFiveStar(String productId, String userRating) {
        Logger.describeArgs(AnalyticsEvent.EVA_FIVE_STAR_ACTION, productId, userRating);
    }

}
