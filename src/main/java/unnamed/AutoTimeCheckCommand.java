/*
 * Checks that the device's automatic time setting is on before a command sequence goes on. When it
 * is on, execute returns 1. When it is off, execute shows a message dialog with this object as
 * both click and cancel listener and returns 4, and onClick or onCancel finish the command later.
 * Every dialog path sends an empty, canceled result and sets state 3. The positive button first
 * opens the date settings screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.provider.Settings;

import com.ralverio.psstore.util.DateSettings;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;

public class AutoTimeCheckCommand extends ResultCommand implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    private static final String logTag8 = AutoTimeCheckCommand.class.getSimpleName();

    public AutoTimeCheckCommand() {
        super(1020);
    }

    /**
     * Reads Settings.System.AUTO_TIME; a missing setting keeps the default 0 and counts as off,
     * while any positive value, such as 1, counts as on.
     */
    private boolean isAutoTimeEnabled() {
        int autoTimeSetting = 0;
        try {
            autoTimeSetting = Settings.System.getInt(getContext().getContentResolver(),
                                                     Settings.System.AUTO_TIME);
        } catch (Settings.SettingNotFoundException e) {
            Logger.markEntry();
        }
        return (autoTimeSetting > 0);
    }

    @Override
    protected final int execute() {
        if (!isAutoTimeEnabled()) {
            showDialogFor(MessageDialogs.createMessageInfo(getContext(), resolveRequestCode(), -2146955235),
                          this,
                          this);
            return 4;
        } else {
            Logger.markEntry();
            return 1;
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.markEntry();
        sendEmptyResult();
        setState(3);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            DateSettings.openDateSettings(getAppActivity());
            sendEmptyResult();
            setState(3);
            break;
        case DialogInterface.BUTTON_NEGATIVE: // fall-through
        default:
            Logger.markEntry();
            sendEmptyResult();
            setState(3);
            break;
        }
    }
}
