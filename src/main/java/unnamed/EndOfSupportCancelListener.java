/*
 * Handles cancelling the end-of-support dialog. It clears the owner's confirmed flag, removes the
 * dialog and then sets the command's state. The do-not-show-again preference is written only if
 * confirmed is true after the removal.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class EndOfSupportCancelListener implements DialogInterface.OnCancelListener {

    final EndOfSupportCmd owner;
    final EndOfSupportDialog dialog;
    
    /* package */EndOfSupportCancelListener(EndOfSupportCmd owner, EndOfSupportDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // confirmed is cleared before removeDialog2, so unless the removal sets it again the else
        // branch runs and the command ends in state 3 with no preference written.
        owner.confirmed = false;
        owner.removeDialog2(owner.dialogId);
        if (owner.confirmed) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(owner.getContext());
            SharedPreferences.Editor editor = preferences.edit();
            if(owner.preNavi){
                editor.putBoolean("key_notDisplayAgainEndOfSupportPreNavi", true);
            } else {
                editor.putBoolean("key_notDisplayAgainEndOfSupportPostNavi", true);
            }
            editor.commit();
            owner.setState(1);
        } else {
            owner.setState(3);
        }
    }

}
