/*
 * Deferred forgot-password action. When the delayed task manager evicts it, it records a
 * "forgetpw" event with the checkbox states, opens the forgot-password web page, and passes its
 * own key to the manager's dismiss.
 */
package unnamed;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.WebActivityLauncher;

final class ForgotPasswordTask extends CacheKey {
    final ForgotPasswordClickListener listener;
    final DelayedTaskManager helper;

    ForgotPasswordTask(ForgotPasswordClickListener listener, DelayedTaskManager helper) {
        super();
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        SignInEvents.trackSignIn(listener.owner.views.autoSignInCheckBox.isChecked(), listener.owner.views.savePassCheckBox.isChecked(), "forgetpw");
        AppBaseActivity activity = listener.owner.getAppActivity();
        // Unlike the create-account task, no request code is passed, so
        // SignInFragment.onActivityResult has no case for this page.
        WebActivityLauncher.launch(activity, "CAM_FORGOT_PASSWORD");
        // Runs last, after the event is recorded and the page is launched.
        this.helper.dismiss(getKey());
    }
}
