package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;

/**
 * Returns 1 (go on to sign in) when the spec is synced and available or the network is up, else 2.
 */
public class ConditionalCommand extends ResultCommand {
    private static final String tag = ConditionalCommand.class.getSimpleName();
    
    public ConditionalCommand() {
        super(1200);
    }

    @Override
    final protected int execute() {
        Logger.markStep();
        
        ConditionalFlagSource spec = (ConditionalFlagSource) getSpec();
        if (spec.isSynced() && spec.isAvailable() || NetworkUtil.isNetworkAvailable(getContext())) {
            return 1;
        }
        return 2;
    }
}
