/*
 * Spec contract used by StartDownloadCommand; finishDownload is called there whenever the host
 * reports done.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.ui.store.DownloadEntry;
import com.ralverio.psstore.util.Entitlement2;

public interface DownloadStateHost extends CommandMarker {
   DownloadEntry getStoreItem();

   boolean isDone();

   void finishDownload();

   Entitlement2 getEntitlementInfo();
}
