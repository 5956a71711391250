/*
 * Maps AnalyticsEvent ordinals to the case numbers 1 through 4 for four events; every other event
 * keeps 0.
 */
package unnamed;

// Case indexes used by switch statements over AnalyticsEvent.
final class ActionOrdinalMap {
    /**
     * Sized from the enum's value count, so any ordinal is a valid index.
     */
    static final int[] switchIndex = new int[AnalyticsEvent.values().length];

    static {
        // Each entry has its own try, so a missing constant skips only that entry and the rest
        // still load.
        try {
            switchIndex[AnalyticsEvent.CHO_MSG_CHARGE_CONFIRMATION_ACTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchIndex[AnalyticsEvent.CHO_MSG_NEED_WIFI_ACTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchIndex[AnalyticsEvent.ERR_STORE_ERROR_EVENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchIndex[AnalyticsEvent.ERR_PSN_ERROR_EVENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
