/*
 * Spec filled by MetaDataLoadListener. Its title id is read for the database lookup, the setters
 * receive the loaded metadata, and markEnabled is called when the download entry is enabled.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface LibraryItemView extends CommandMarker {
    void setIcon(Bitmap icon);
    void setAppName(String appName);
    void setLocationUseConfirmationDate(long timestamp);
    void setAppSecondaryName(String appSecondaryName);
    void setAppVersion(String appVersion);
    void setContentId(String contentId);
    String getTitleId();
    void markEnabled();
}
