/*
 * Sends the activity name under the view-event category through Logger.sendIfEnabled.
 */
package unnamed;

public final class ViewEventReporter
{
    public static void logViewEvent(String activityName)
    {
        Logger.sendIfEnabled(AnalyticsEvent.CAT_VIEW_EVENT, new String[]{activityName});
    }
}
