/*
 * Runs on the thread started by LoadVersionFileCommand and fetches the version file from the
 * target's path. A found file is stored on the target and gives state 1. A null result sends an
 * empty result, shows the error code gathered in the StatusHolder and gives state 2.
 */
package unnamed;

import com.ralverio.psstore.util.StatusHolder;
import com.ralverio.psstore.util.VersionFile;
import com.ralverio.psstore.util.VersionFileFetcher;

final class VersionFileLoader  implements Runnable {

    VersionFileLoader(LoadVersionFileCommand loadVersionFileCommand_1){
        super();
        this.command = loadVersionFileCommand_1;
    }

    @Override
    public final void run() {
        VersionFileTarget source = (VersionFileTarget) command.getSpec();
        String versionFilePath = source.getFilePath();
        StatusHolder statusHolder = new StatusHolder();
        new VersionFileFetcher();
        VersionFile versionFile  = VersionFileFetcher.fetchVersionFile(versionFilePath, statusHolder);
        if (versionFile == null) {

            command.sendEmptyResult();
            // The error code comes from the holder that the fetch filled in, since the null return
            // itself carries no reason.
            int errorCode = statusHolder.getErrorCode();
            command.showMessage(errorCode, (Object[]) new Object[0]);
            command.setState(2);
        }  else {
            source.setVersionFile(versionFile);
            command.setState(1);
        }

    }

    final LoadVersionFileCommand command;
}
