/*
 * Flags that ConnectivityCheckCommand2 needs to be true before it returns 1.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ConnectivityCheckData extends CommandMarker {

    boolean isSynced();

    boolean isNetworkReady();
}
