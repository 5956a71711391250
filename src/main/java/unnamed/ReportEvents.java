/*
 * Logs the report flow for a product: selecting a report, and the dont-work, warn and report
 * choices, each sent with the product id and the reported item to Logger.describeArgs.
 */
package unnamed;

public final class ReportEvents {
    
    public static void trackReportSelect(String productId, String reportedItem) {
        Logger.describeArgs(AnalyticsEvent.GRF_REPORT_ACTION_SELECT, productId, reportedItem);
    }

    public static void trackDontWork(String productId, String reportedItem) {
        Logger.describeArgs(AnalyticsEvent.GRF_REPORT_ACTION_DONTWORK, productId, reportedItem);
    }

    public static void trackWarn(String productId, String reportedItem) {
        Logger.describeArgs(AnalyticsEvent.GRF_REPORT_ACTION_WARN, productId, reportedItem);
    }

    public static void trackReport(String productId, String reportedItem) {
        Logger.describeArgs(AnalyticsEvent.GRF_REPORT_ACTION_REPORT, productId, reportedItem);
    }

}
