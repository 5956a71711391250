/*
 * Deferred create-account action. When the delayed task manager evicts it, it records a "new"
 * event with the checkbox states, opens the create-account web page, and passes its own key to the
 * manager's dismiss.
 */
package unnamed;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.WebActivityLauncher;

final class CreateAccountTask extends CacheKey {
    final CreateAccountClickListener listener;
    final DelayedTaskManager helper;

    CreateAccountTask(CreateAccountClickListener listener, DelayedTaskManager helper) {
        super();
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        SignInEvents.trackSignIn(listener.owner.views.autoSignInCheckBox.isChecked(), listener.owner.views.savePassCheckBox.isChecked(), "new");
        AppBaseActivity activity = listener.owner.getAppActivity();
        // Request code 3 is the code that SignInFragment.onActivityResult handles to fill in a
        // newly created sign-in ID.
        WebActivityLauncher.launch(activity, "CAM_CREATE_ACCOUNT", 3);
        // Runs last, after the event is recorded and the page is launched.
        this.helper.dismiss(getKey());
    }
}
