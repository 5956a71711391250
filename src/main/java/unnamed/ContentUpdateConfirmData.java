/*
 * Spec that ContentUpdateConfirmCommand reads to fill its dialog. It supplies the shown title, the
 * title id used for reporting the answer, the version file and optional update info.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.PsmContentUpdateInfo;
import com.ralverio.psstore.util.VersionFile;

public interface ContentUpdateConfirmData extends CommandMarker {
    String getTitle();
    String getTitleId();
    VersionFile getVersionFile();
    PsmContentUpdateInfo getUpdateInfo();
}
