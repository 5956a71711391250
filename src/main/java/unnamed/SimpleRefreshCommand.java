/*
 * Clears the command result, calls refresh on the RefreshTarget spec and finishes at once with 1,
 * so any background work that refresh starts is not awaited.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandResult;

public class SimpleRefreshCommand extends BaseCommand {

    private static final String TAG = SimpleRefreshCommand.class.getSimpleName();
    /*
    * Creates a command.
    */
    public SimpleRefreshCommand() {
        super(1120);
    }

    @Override
    protected final int execute() {
        setResult((CommandResult) null);
        RefreshTarget source = (RefreshTarget) getSpec();
        source.refresh();
        return 1;

    }
}
