/*
 * Wraps a dialog cancel listener so each cancel first logs the action with fixed arguments, then
 * runs the wrapped listener.
 */
package unnamed;

import android.content.DialogInterface;

final class TrackingCancelListener implements
        DialogInterface.OnCancelListener {
    final AnalyticsEvent action;
    final String[] args;
    final DialogInterface.OnCancelListener delegate;

    TrackingCancelListener(AnalyticsEvent action, String[] args,
            DialogInterface.OnCancelListener delegate) {
        super();
        this.action = action;
        this.args = args;
        this.delegate = delegate;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        Logger.describeArgs(action, args);
        // The wrapped listener may be null, in which case only the log runs.
        if (delegate != null) {
            delegate.onCancel(dialogInterface);
        }
    }
}
