/*
 * Spec for DownloadCommand3. It supplies the fields passed to DownloadActivity2.createIntent, plus
 * a markBusy hook that the command calls around starting the download.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.VersionFile;

public interface DownloadData extends CommandMarker {
    String getTitle();

    VersionFile getVersionFile();

    String getContentId();

    String getTitleName();

    Bitmap getIcon();

    String getPlatform();

    void markBusy();
}
