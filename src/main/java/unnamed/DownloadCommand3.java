/*
 * Hands a download to DownloadActivity2. execute builds its intent from the DownloadData spec,
 * starts it for a result with request code 1012 and waits in state 4. onActivityResult moves the
 * command to state 1 when that request returns, whatever the result code.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.psmui.DownloadActivity2;
import com.ralverio.psstore.util.Logger;

public class DownloadCommand3 extends ResultCommand {
    private static final String TAG = DownloadCommand3.class.getSimpleName();

    public DownloadCommand3() {
        super(1600);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String tag = TAG;
        Object[] logArgs = {requestCode, resultCode};
        Logger.markStep();

        // Other request codes are ignored and leave the command waiting. resultCode is only
        // logged.
        if (requestCode == 1012) {
            setState(1);
        }
    }

    @Override
    protected final int execute() {
        String tag = TAG;
        Logger.markStep();

        final DownloadData target = (DownloadData) getSpec();
        // markBusy is called on the spec both before building the intent and after the activity
        // has been started.
        target.markBusy();
        final Intent downloadIntent = DownloadActivity2.createIntent(getContext(), target.getTitle(),
                target.getTitleName(), target.getContentId(),
                null, target.getIcon(),
                target.getVersionFile(), target.getPlatform());
        final Activity activity = getActivity();
        activity.startActivityForResult(downloadIntent, 1012);
        target.markBusy();

        return 4;
    }

}
