/*
 * Logs a preview view, passing the content id as argument.
 */
package unnamed;

public final class PreviewEvents {
    
    public static void trackPreview(String contentId) {
        Logger.describeArgs(AnalyticsEvent.PRW_VIEW_EVENT, contentId);
    }

}
