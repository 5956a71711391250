/*
 * Supplies the content id and URL that DownloadCommand2 checks and downloads.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface DownloadRequest extends CommandMarker {
    long getDownloadId();
    String getUrl();
}
