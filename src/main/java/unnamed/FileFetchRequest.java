/*
 * Describes one FileFetchCommand download: source URL, target path, and either metadata or a
 * fallback string, with metadata checked first.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface FileFetchRequest extends CommandMarker {
    String getSourceUrl();
    String getTargetPath();
    String getFallbackUrl();
    ReportReason getMetadata();
}
