/*
 * Network gate for a wallet step. execute returns 1 when a network is available; otherwise it
 * shows a fixed message and returns 2.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;

public class WalletCheckCommand extends BaseDialogCommand
{
    public WalletCheckCommand(final int code)
    {
        super(code);
    }

    @Override
    protected final int execute()
    {
        // The selection is saved first, whatever the network check returns.
        saveSelection();
        int rcode = 0;
        boolean online = NetworkUtil.isNetworkAvailable(getContext());
        if (!online) {
            Logger.markStep();
            showMessage(-2146955231, new Object[0]);
            rcode = 2;
        }
        else {
            rcode = 1;
            Logger.markStep();
        }
        return rcode;
    }

    private static final String logTag3 = WalletCheckCommand.class.getSimpleName();
}
