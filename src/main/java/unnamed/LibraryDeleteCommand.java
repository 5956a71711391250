/*
 * Finishes a library deletion for the spec's title. It sets an OK activity result naming the title
 * and passes -1 as the size to LibraryDBService.updateSize. Unless the delete is skipped, it also
 * removes id 101 from the deep link handler and may return the user to the library page. A skipped
 * delete returns state 1000, otherwise state 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.main.StartPsmMainActivity;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

public class LibraryDeleteCommand extends ResultCommand {
    private static final String TAG = LibraryDeleteCommand.class.getSimpleName();

    public LibraryDeleteCommand() {
        super(1910);
    }

    @Override
    protected final int execute() {
        final LibraryDeleteData target = (LibraryDeleteData) getSpec();

        final Intent intent = new Intent();
        getAppActivity().setActivityResult(Activity.RESULT_OK, intent);
        intent.putExtra("titleId", target.getTitleId());

        String tag = TAG;
        Object[] logArgs = { target.getTitleId() };
        Logger.markStep();
        // Runs for both outcomes, before the skip flag is checked.
        LibraryDBService.updateSize(getActivity(), target.getTitleId(), -1L);

        int returnState;
        if (target.isDeleteSkipped()) {
            returnState = 1000;
        } else {
            // Only on this path is id 101 removed from the deep link handler.
            GlobalState.getDeepLinkHandler().removeId(101);

            if (target.shouldNavigateToMain()) {
                // If a main screen is live, its library page is shown in place. Otherwise
                // StartPsmMainActivity is started with VIEW_PAGE_ID 0.
                final MainPresenter presenter = GlobalState.getMainScreen();
                if (presenter != null) {
                    presenter.showLibraryPageNow();
                    String pageTag = TAG;
                    String message = "main controller current page = " + presenter.getCurrentPageId();
                    Logger.markStep();
                } else {
                    // No page controller, so start the main activity
                    final Activity activity = getActivity();
                    final Intent mainIntent = new Intent(activity, StartPsmMainActivity.class);
                    mainIntent.putExtra("VIEW_PAGE_ID", 0);
                    activity.startActivity(mainIntent);
                }
            }
            returnState = 1;
        }

        return returnState;
    }

}
