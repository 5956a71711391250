/*
 * A gate step: it returns 1 only when the network is available and the user is signed in locally,
 * and otherwise shows a message and returns 2.
 */
package unnamed;

import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.SessionUtils;

public class ConnectivityCheckCommand extends BaseCommand
{
    private static final String TAG = ConnectivityCheckCommand.class.getSimpleName();

    public ConnectivityCheckCommand( int pid )
    {
        super( pid );
    }

    @Override
    protected final int execute()
    {
        if ( !NetworkUtil.isNetworkAvailable( getContext() ) )
        {
            // The network is checked first, so an offline user sees only this message.
            showMessage( -2146955240, new Object[0] );
            return 2;
        }

        if ( !SessionUtils.isLoggedInLocally() )
        {
            showMessage( -2146959328, new Object[0] );
            return 2;
        }

        return 1;
    }
}
