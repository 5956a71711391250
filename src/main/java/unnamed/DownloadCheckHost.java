/*
 * Contract a spec must meet for PreDownloadCheckCommand: it supplies the store item, a done flag
 * and entitlement info.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.ui.store.DownloadEntry;
import com.ralverio.psstore.util.Entitlement2;

public interface DownloadCheckHost extends CommandMarker {
   DownloadEntry getStoreItem();

   boolean isDone();

   Entitlement2 getEntitlementInfo();
}
