/*
 * Returns 1 at once when the spec reports the network ready; otherwise it defers to the parent's
 * execute. On resume it first finishes the activity with a canceled, null result, then runs the
 * parent's resume.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class SkipResultCommand extends SignInFragment {

    private static final String logTag13 = SkipResultCommand.class.getSimpleName();

    public SkipResultCommand() {
        super(1060);
    }

    @Override
    protected final int execute() {
        return ((Completable)getSpec()).isNetworkReady() ? 1 : super.execute();
    }

    @Override
    protected final void resumeIfPending() {
        Intent intent = new Intent();
        intent.putExtra("result_data", (byte[])null);
        getAppActivity().finishWithResult(Activity.RESULT_CANCELED, intent);
        super.resumeIfPending();
    }
}
