/*
 * Receives the result of the fetch that ContentUpdateInfoCommand starts. It stores the update
 * info, or null on any nonzero result code, in the spec and then finishes the command.
 */
package unnamed;

import com.ralverio.psstore.util.FetchCallback;
import com.ralverio.psstore.util.FetchResultBase;
import com.ralverio.psstore.util.PsmContentUpdateInfo;

final class ContentUpdateInfoCallback implements FetchCallback {
    final ContentUpdateInfoCommand command;
    final ContentUpdateInfoTarget target;

    ContentUpdateInfoCallback(ContentUpdateInfoCommand command, ContentUpdateInfoTarget target) {
        super();
        this.command = command;
        this.target = target;
    }

    @Override
    public final void onResult(FetchResultBase fetchBase) {
        // A nonzero code clears the info instead of failing the command. The command reaches state
        // 1 either way, so later steps must handle null update info.
        if (fetchBase.getResultCode() != 0) {
            target.setUpdateInfo(null);
        } else {
            target.setUpdateInfo(((PsmContentUpdateInfo) fetchBase.getData()));
        }

        command.setState(1);
    }
}
