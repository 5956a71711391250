/*
 * Shows the end-of-support notice unless the user has already acknowledged it for this OS
 * generation. execute picks one of two preference keys by OS version, records the choice in
 * preNavi, shows the dialog built in createDialog and returns 4. EndOfSupportOkListener or
 * EndOfSupportCancelListener later sets the state. resolveRegionCode is also used by
 * EndOfSupportDialog to decide whether the support website text appears.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SignInPreferences;
import com.draratro.snei.np.android.core.common.nav.model.FlowControlInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

public class EndOfSupportCmd extends ResultCommand {

    /**
     * Used both to show this command's dialog and to recognise it in createDialog; equals the
     * constructor's id.
     */
    final int dialogId; 
    static final String TAG = EndOfSupportCmd.class.getSimpleName();
    boolean confirmed = false;
    /**
     * Set by execute before the dialog is built; selects the layout and the preference key that
     * the listeners write.
     */
    boolean preNavi = true;

    public EndOfSupportCmd(int id) {
        super(id);
        dialogId = id+0;
    }

    // Region of the current session; 0 when it is not one of the known regions.
    static int resolveRegionCode(Context context) {
        // The region comes from the session's flow control when a session exists, and from the
        // last region in sign-in preferences otherwise; a session without flow control gives 0.
        // Only 1 to 5 pass the loop, so a region of 7 returns 0.
        SessionInfo info = SessionRegistry.getStoreSession().getSessionInfo();
        int regionCode;
        if (info == null) {
            regionCode = (int) SignInPreferences.getLastRegion(context);
        } else {
            FlowControlInfo info1 = info.getFlowControl();
            if (info1 != null) {
                regionCode = (int) info1.getRegion();
            } else {
                regionCode = 0;
            }
        }
        Logger.markStep();
        int[] knownRegions = {3, 1, 2, 5, 4};
        for (int region : knownRegions) {
            if (region == regionCode) {
                return regionCode;
            }
        }
        return 0;
    }

    @Override
    protected final int execute() {
        boolean noPost = false;
        Context context = this.getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // KITKAT and older use the PreNavi key and newer versions the PostNavi key, so
        // acknowledging one does not suppress the other.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            noPost = preferences.getBoolean("key_notDisplayAgainEndOfSupportPreNavi", false);
            preNavi = true;
        } else {
            noPost = preferences.getBoolean("key_notDisplayAgainEndOfSupportPostNavi", false);
            preNavi = false;
        }
        if (!noPost) {
            showDialog2(dialogId);
            return 4;
        }
        return 1;
    }

    @Override
    protected final Dialog createDialog(int id, Bundle args) {
        if (id == dialogId) {
            AppBaseActivity activity = getAppActivity();
            EndOfSupportDialog dialog = new EndOfSupportDialog(this, activity);
            // setupView must run before setOkClickListener: it assigns okButton, and the setter
            // ignores the listener while okButton is null.
            dialog.setupView();
            dialog.setOnCancelListener(new EndOfSupportCancelListener(this, dialog));
            dialog.setOkClickListener(new EndOfSupportOkListener(this, dialog));
            return dialog;
        } else {
            return super.createDialog(id, args);
        }
    }
}
