/*
 * Adds analytics to confirmation dialogs and logs error events, both driven by the AnalyticsEvent
 * values in a PagedQuery's sortOrder. wrapConfirmationListeners replaces the filter's positive and
 * cancel listeners with tracking ones that log "y" or "n" and then call the listeners they
 * replaced.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.util.LogUtil;
import com.ralverio.psstore.util.PagedQuery;

public final class ErrorDialogs {

    public static void wrapConfirmationListeners(PagedQuery pagedQuery) {

        // Nothing is wrapped when the query, its sortOrder or its action is null, or when
        // pageIndex is 2.
        if (pagedQuery == null || pagedQuery.sortOrder == null
                || pagedQuery.sortOrder.action == null
                || pagedQuery.pageIndex == 2) {
            return;
        }

        AnalyticsEvent cmnAction = pagedQuery.sortOrder.action;
        switch (cmnAction) {
        case CHO_MSG_CHARGE_CONFIRMATION_ACTION:
        case CHO_MSG_NEED_WIFI_ACTION:
            String[] yesArgs = new String[] { "y" };
            String[] noArgs = new String[] { "n" };
            DialogInterface.OnClickListener oldClickListener = pagedQuery.filter.positiveListener;
            DialogInterface.OnCancelListener oldcancelListener = pagedQuery.filter.cancelListener;
            // Each call wraps whatever listeners are current, so calling it twice on one query
            // logs each tap twice.
            pagedQuery.filter.positiveListener = new TrackingClickListener(cmnAction,
                    yesArgs, noArgs, oldClickListener);
            pagedQuery.filter.cancelListener = new TrackingCancelListener(cmnAction,
                    noArgs, oldcancelListener);

            // the logging call does not take the tag or arguments built here
            String tag = Logger.tag;
            Object[] logArgs = new Object[] { cmnAction.name() };
            LogUtil.debug();
        }
    }

    public static void trackErrorEvent(PagedQuery pagedQuery) {
        if (pagedQuery == null || pagedQuery.sortOrder == null
                || pagedQuery.sortOrder.event == null) {
            return;
        }

        switch (pagedQuery.sortOrder.event) {
        case ERR_STORE_ERROR_EVENT:
        case ERR_PSN_ERROR_EVENT: {
            // The page size is sent as decimal text, so 20 becomes "20"; events other than these
            // two are not logged.
            Logger.describeArgs(pagedQuery.sortOrder.event, Integer
                    .toString(pagedQuery.pageSize));
        }
        }
    }
}
