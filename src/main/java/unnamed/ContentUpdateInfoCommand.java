/*
 * Fetches optional update info for a content id and its version through PsmRuntimeUtil. With no
 * network it shows message -2146955240 and returns state 2. Otherwise it starts the fetch and
 * returns 4, and ContentUpdateInfoCallback later stores the result and sets state 1.
 */
package unnamed;

import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.PsmRuntimeUtil;
import com.ralverio.psstore.util.VersionFile;

public class ContentUpdateInfoCommand extends ResultCommand {
    private static final String TAG = ContentUpdateInfoCommand.class.getSimpleName();

    public ContentUpdateInfoCommand() {
        super(1440);
    }

    @Override
    protected final int execute() {
        int returnState;

        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showMessage(-2146955240, new Object[0]);
            returnState = 2;
        } else {
            final ContentUpdateInfoTarget target = (ContentUpdateInfoTarget) getSpec();
            // The spec must supply a non-null version file, because its version is read to build
            // the request.
            final VersionFile versionFile = target.getVersionFile();
            final ContentUpdateInfoCallback callback = new ContentUpdateInfoCallback(this,
                    target);
            PsmRuntimeUtil.fetchUpdateInfo(target.getContentId(), versionFile.getVersion(),
                    callback);
            returnState = 4;
        }

        return returnState;
    }

}
