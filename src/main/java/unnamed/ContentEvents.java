package unnamed;

public final class ContentEvents {
    
    public static void trackStart(String productId, long time) {
        String strTime = String.valueOf(time);
        Logger.logTimedEvent(AnalyticsEvent.CON_START_EVENT, productId, strTime);
    }

}
