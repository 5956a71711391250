/*
 * Ties EndOfSupportDialog's read check box to its OK button. Checking the box enables the button
 * with the normal text color, and unchecking disables it with the disabled color. okButton must
 * already be set, which setupView ensures before attaching this listener.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ralverio.psstore.R;

final class ReadCheckListener implements CompoundButton.OnCheckedChangeListener {

    final EndOfSupportDialog dialog;
    
    /* package */ReadCheckListener(EndOfSupportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialog.okButton.setEnabled(true);
            dialog.okButton.setTextColor(dialog.getContext().getResources().getColor(R.color.cmn_text));
        } else {
            dialog.okButton.setEnabled(false);
            dialog.okButton.setTextColor(dialog.getContext().getResources().getColor(R.color.cmn_text_disable));
        }
    }

}
