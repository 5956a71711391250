/*
 * OK-button handler for the navi dialog. It stores the check box state under the key
 * showNaviDialogIfNeeded reads, removes the dialog through the command's dialogId and launches the
 * title, passing launchPsmApp's 3 or 4 to setState.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.ralverio.psstore.R;

final class NaviDialogOkListener implements View.OnClickListener {
    /*package*/ ContentStartNaviCommand owner; 
    private ContentStartNaviDialog dialog;

    NaviDialogOkListener(ContentStartNaviCommand owner, ContentStartNaviDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ContentStartNaviData spec = (ContentStartNaviData)owner.getSpec();
        String contentId = spec.getTitleId();
        SharedPreferences pref = owner.getContext().getSharedPreferences(
                "com.ralverio.psstore_preferences",
                Context.MODE_PRIVATE);
        // The check box must exist in the layout ContentStartNaviDialog inflates; otherwise
        // findViewById returns null and isChecked throws.
        CheckBox check = (CheckBox)this.dialog.findViewById(R.id.check_not_display_again_content_start_navi);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("key_notDisplayAgainContentStartNavi", check.isChecked());
        edit.commit();
        owner.removeDialog2(owner.dialogId);
        owner.setState(owner.launchPsmApp(contentId, spec));   
    }
}
