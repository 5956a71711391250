package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.ui.store.DownloadEntry;
import com.ralverio.psstore.util.Entitlement2;

/**
 * Supplies the item, entitlement and connection status a store command reads through its spec.
 */
public interface StoreCommandTarget extends CommandMarker {

    /**
     * Gets content info.
     *
     * @return content info
     */
    DownloadEntry getStoreItem();

    /**
     * Gets entitlement info.
     *
     * @return entitlement info
     */
    Entitlement2 getEntitlementInfo();

    /**
     * Checks whether the connection is available.
     *
     * @return true if connected, false otherwise
     */
    boolean isConnected();

    /**
     * Checks whether the request finished.
     *
     * @return true if finished, false otherwise
     */
    boolean isDone();

}
