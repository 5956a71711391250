/*
 * Logs the start of a P2 download for one product.
 */
package unnamed;

public final class P2DownloadEvents {
    
    public static void trackP2DownloadStarted(String productId) {
        Logger.describeArgs(AnalyticsEvent.DWN_P2_DOWNLOAD_STARTED_EVENT, productId);
    }

}
