/*
 * Logs the download view event, which carries no arguments.
 */
package unnamed;

public final class DownloadViewEvents {
    
    public static void trackViewEvent() {
        Logger.describeArgs(AnalyticsEvent.DWL_VIEW_EVENT);
    }

}
