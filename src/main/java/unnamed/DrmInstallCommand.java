/*
 * Starts a license fetch for a downloaded package after checking that external storage is mounted
 * and writable. If either check fails, the same message is shown and it returns 2. The fetch is
 * given the target's file path and the VersionFile's file name. It returns 4 because
 * DrmInstallCallback sets the final state when the result arrives.
 */
package unnamed;

import com.ralverio.psstore.util.FetchCallback;
import com.ralverio.psstore.util.PsmRuntimeUtil;
import com.ralverio.psstore.util.VersionFile;

public class DrmInstallCommand extends BaseCommand {

    /**
     * Creates a command.
     */
    public DrmInstallCommand() {
        super(1050);
    }

    @Override
    protected final int execute() {
        saveSelection();
        if(!ContentStorage.checkStorageMounted()) {
            showMessage(-2146955238, new Object[0]);
            return 2;
        } else if(!ContentStorage.canWriteExternalStorage()){
            showMessage(-2146955238, new Object[0]);
            return 2;
        }

        DrmInstallTarget source = (DrmInstallTarget) getSpec();
        VersionFile versionFile = source.getVersionFile();
        FetchCallback fetchCallback = new DrmInstallCallback(this, versionFile);
        PsmRuntimeUtil.fetchContentLicense(source.getFilePath(), versionFile.getFileName(), fetchCallback);

        return 4;
    }

    private static final String TAG = DrmInstallCommand.class.getSimpleName();

}
