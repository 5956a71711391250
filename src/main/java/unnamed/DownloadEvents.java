/*
 * Logs a download start for a product together with its maintype value.
 */
package unnamed;

public final class DownloadEvents {
    
    public static void trackDownloadStarted(String productId, String maintype) {
        Logger.describeArgs(AnalyticsEvent.DWN_DOWNLOAD_STARTED_EVENT, productId, maintype);
    }

}
