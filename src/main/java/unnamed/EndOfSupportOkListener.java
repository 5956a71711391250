/*
 * Handles the OK button of the end-of-support dialog. It marks the owner confirmed, removes the
 * dialog and stores the do-not-show-again flag under the key matching preNavi. Then it moves the
 * command to state 1.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

final class EndOfSupportOkListener implements View.OnClickListener {
    
    final EndOfSupportCmd owner;
    final EndOfSupportDialog dialog;
    
    /* package */EndOfSupportOkListener(EndOfSupportCmd owner, EndOfSupportDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.confirmed = true;
        owner.removeDialog2(owner.dialogId);
        if (owner.confirmed) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(owner.getContext());
            SharedPreferences.Editor editor = preferences.edit();
            if(owner.preNavi){
                editor.putBoolean("key_notDisplayAgainEndOfSupportPreNavi", true);
            } else {
                editor.putBoolean("key_notDisplayAgainEndOfSupportPostNavi", true);
            }
            // commit writes synchronously, so the next EndOfSupportCmd.execute reads the flag and
            // returns 1 without showing the dialog.
            editor.commit();
            owner.setState(1);
        } else {
            owner.setState(3);
        }
    }
    
}
