/*
 * Spec type through which a command asks whether the network is ready.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface Completable extends CommandMarker {
    public abstract boolean isNetworkReady();
}
