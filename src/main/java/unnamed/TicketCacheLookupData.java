/*
 * Inputs that TicketCacheLookupCommand copies into its fields before checking the cache.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface TicketCacheLookupData extends CommandMarker {

    String getContentId();
    byte[] getLicenseData();
    TicketCache getTicketCache();
}
