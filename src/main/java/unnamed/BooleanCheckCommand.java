/*
 * Maps the spec's FlagSource.isEnabled flag onto the result: 1 when it is enabled, 2 otherwise. A
 * spec that does not implement FlagSource fails the cast.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class BooleanCheckCommand extends ResultCommand {
    private static final String tag = BooleanCheckCommand.class.getSimpleName();
    
    public BooleanCheckCommand() {
        super(1200);
    }

    @Override
    final protected int execute() {
        Logger.markStep();
        
        FlagSource spec = (FlagSource) getSpec();
        boolean result = spec.isEnabled();
        if (result) return 1;
        return 2;
    }
}
