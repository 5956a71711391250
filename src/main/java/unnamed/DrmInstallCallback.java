/*
 * Receives the license fetch started by DrmInstallCommand and sets that command's final state. A
 * nonzero result code is shown and gives state 2. A successful fetch gives state 1 only when the
 * fetched PsmContentInfo version matches the VersionFile's version; a mismatch shows a message and
 * gives state 2.
 */
package unnamed;

import com.ralverio.drmInstPsmJni.PsmContentInfo;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.FetchCallback;
import com.ralverio.psstore.util.FetchResultBase;
import com.ralverio.psstore.util.VersionFile;

final class DrmInstallCallback implements FetchCallback
{

    final VersionFile file;
    final DrmInstallCommand command;

    DrmInstallCallback(DrmInstallCommand drmInstallCommand,VersionFile file_1)
    {
        this.command = drmInstallCommand;
        this.file = file_1;
    }

    @Override
    public final void onResult(FetchResultBase result) {

        if (result.getResultCode() != 0) {
            command.showMessage(result.getResultCode(), new Object[0]);
            command.setState(2);
        } else {
            PsmContentInfo instpsm = (PsmContentInfo) result.getData();
            if(!DownloadFileUtil.isSameVersion(file.getVersion(), instpsm.getVersion())) {
                command.showMessage(-2146955239, new Object[0]);
                command.setState(2);
                return;
            }
            command.setState(1);
        }
    }
}
