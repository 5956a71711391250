/*
 * Spec for the game download: supplies the download record to fill, the VersionFile holding its
 * name, size and URL, and the content id and icon copied into that record.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralverio.psstore.ui.download.GameDownloadInfo2;
import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.VersionFile;

public interface DownloadInfoTarget extends CommandMarker {

    /**
     * Gets the content id.
     *
     * @return the content id
     */
    public String getContentId();

    public Bitmap getIcon();

    public VersionFile getVersionFile();

    public GameDownloadInfo2 getDownloadInfo();

}
