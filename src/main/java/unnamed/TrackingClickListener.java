/*
 * Wraps a dialog click listener so each click logs the action with yes or no arguments before
 * running the wrapped listener, if any.
 */
package unnamed;

import android.content.DialogInterface;

final class TrackingClickListener implements
        DialogInterface.OnClickListener {
    final AnalyticsEvent action;
    final String[] yesArgs;
    final String[] noArgs;
    final DialogInterface.OnClickListener delegate;

    TrackingClickListener(AnalyticsEvent action, String[] yesArgs,
            String[] noArgs, DialogInterface.OnClickListener delegate) {
        super();
        this.action = action;
        this.yesArgs = yesArgs;
        this.noArgs = noArgs;
        this.delegate = delegate;
    }

    public final void onClick(DialogInterface dialogInterface, int value) {
        // BUTTON1 equals BUTTON_POSITIVE; the negative and neutral buttons, or a list item index,
        // all log noArgs instead.
        if (value == DialogInterface.BUTTON1) {
            Logger.describeArgs(action, yesArgs);
        } else {
            Logger.describeArgs(action, noArgs);
        }
        if (delegate != null) {
            delegate.onClick(dialogInterface, value);
        }
    }
}
