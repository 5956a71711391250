/*
 * Opens LegalNoticeActivity from the sign-in dialog's legal link. The intent's context comes from
 * the owner, and the start goes through the activity captured when the listener was built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralverio.psstore.ui.store.LegalNoticeActivity;
import com.ralverio.psstore.util.Logger;

final class LegalLinkClickListener implements View.OnClickListener {
    final SignInFragment owner;
    final Activity activity;

    LegalLinkClickListener(SignInFragment owner, Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.markStep();
        // The owner's context only builds the intent; the start uses the stored activity.
        Context context = owner.getContext();
        Intent intent = new Intent(context, LegalNoticeActivity.class);
        activity.startActivity(intent);
    }
}
