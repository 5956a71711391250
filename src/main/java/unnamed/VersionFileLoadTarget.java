/*
 * Spec for VersionFileLoadCommand and VersionFileLoadTask. A null version file triggers a fetch by
 * content id, and isRetryAllowed decides whether a failed fetch cancels the command.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.VersionFile;

public interface VersionFileLoadTarget extends CommandMarker {
    void setVersionFile(VersionFile versionFile);
    VersionFile getVersionFile();
    String getContentId();
    boolean isRetryAllowed();
}
