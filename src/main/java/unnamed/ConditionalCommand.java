package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;

/**
 * Returns 2 no matter what the spec or the network reports.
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
        // The checks are evaluated, but the result is always 2
        if (spec.isSynced() && spec.isAvailable() || NetworkUtil.isNetworkAvailable(getContext())) {
        }
        return 2;
    }
}
