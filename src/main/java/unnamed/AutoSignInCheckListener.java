/*
 * Keeps the save-password box in step with the auto-sign-in box. While auto sign-in is checked,
 * save-password is forced on and locked; unchecking only unlocks it and leaves its check as it
 * was.
 */
package unnamed;

import android.widget.CompoundButton;

final class AutoSignInCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SignInFragment owner;

    AutoSignInCheckListener(SignInFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the box through owner.views rather than the isChecked argument, so it always acts
        // on the dialog's current auto-sign-in box.
        if(owner.views.autoSignInCheckBox.isChecked()) {
            owner.views.savePassCheckBox.setChecked(true);
            owner.views.savePassCheckBox.setEnabled(false);
        } else {
            owner.views.savePassCheckBox.setEnabled(true);
        }

    }
}
