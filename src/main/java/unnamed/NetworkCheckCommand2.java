package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandResult;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.PagedQuery;

/**
 * Checks network connectivity and cancels if no network available.
 */
public class NetworkCheckCommand2 extends ResultCommand {
    private static final String TAG = NetworkCheckCommand2.class.getSimpleName();

    public NetworkCheckCommand2(int id) {
        super(id);
    }

    @Override
    protected final int execute() {
        int returnState;

        String tag = TAG;
        Logger.markStep();

        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // If there is no connectivity, inform user of error state and cancel
            showMessage(-2146955240, new Object[0]);
            returnState = 2;
        } else {
            // Go on when there is no pending message or only the one cleared here
            final PagedQuery errorPage = getMessageInfo();

            if (errorPage == null) {
                returnState = 1;
            } else if (errorPage.pageSize == -2146955147) {
                setResult((CommandResult) null);
                returnState = 1;
            } else {
                returnState = 2;
            }
        }

        return returnState;
    }
}
