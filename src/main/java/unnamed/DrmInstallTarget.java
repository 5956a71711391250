/*
 * Spec giving DrmInstallCommand the VersionFile and the downloaded file's path.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.VersionFile;

public interface DrmInstallTarget extends CommandMarker {
    VersionFile getVersionFile();
    String getFilePath();
}
