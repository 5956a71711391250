/*
 * Spec for ContentUpdateInfoCommand. It supplies the content id and version file for the fetch and
 * receives the result, which is null when the fetch failed.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.PsmContentUpdateInfo;
import com.ralverio.psstore.util.VersionFile;

public interface ContentUpdateInfoTarget extends CommandMarker {
    void setUpdateInfo(PsmContentUpdateInfo info);
    VersionFile getVersionFile();
    String getContentId();
}
