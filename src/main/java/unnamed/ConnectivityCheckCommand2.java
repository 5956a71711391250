/*
 * Gates a sequence on connectivity. execute returns 2 as soon as the device has no network, the
 * spec reports the network not ready, or the spec reports not synced, and returns 1 only when all
 * three checks pass. The checks run in that order, so the spec is never read while the device is
 * offline.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;

public class ConnectivityCheckCommand2 extends BaseDialogCommand {

    private static final String logTag7 = ConnectivityCheckCommand2.class.getSimpleName();

    public ConnectivityCheckCommand2() {
        super(1120);
    }

    @Override
    protected final int execute() {
        ConnectivityCheckData spec;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            Logger.markStep();
            return 2;
        }
        spec = (ConnectivityCheckData)getSpec();
        if (!spec.isNetworkReady()) {
            Logger.markStep();
            return 2;
        }
        if (!spec.isSynced()) {
            Logger.markStep();
            return 2;
        } else {
            return 1;
        }
    }
}
