/*
 * Builds the command chain that fetches the ticket for a non-consumable item and returns all of
 * its entitlements as the activity result. The request is filled from the launching intent and
 * needs only a title id or a dev locator; when neither is available, no runner is returned. The
 * steps mirror the consumable flow, except that the fetch is TicketRequestCommand with id 1300.
 */
package unnamed;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.ServerUrls;

public class NonConsumableEntitlementTask extends EntitlementTask
{
    static final String TAG = NonConsumableEntitlementTask.class.getSimpleName();

    public NonConsumableEntitlementTask( AppBaseActivity activity )
    {
        super( activity );
    }

    @Override
    public final CommandRunner createCommand()
    {
        AppBaseActivity activity;
        NonConsumableResultCommand listener;
        boolean useDev;
        NonConsumableTicketRequest req;
        activity = getActivity();
        req = new NonConsumableTicketRequest( activity );

        // A dev server URL that parses as a locator makes TITLE_ID optional and changes the
        // settings definition's second value from 1200 to 1300.
        ItemLocator locator = ItemLocator.parse( ServerUrls.getDevServerUrl() );
        useDev = locator != null;

        if ( !req.loadFromIntent( activity.getIntent(), locator ) )
        {
            return null;
        }

        listener = new NonConsumableResultCommand( this, activity, req );

        return new CommandRunner( activity, req, new CommandDefinition[] {
                new CommandDefinition( new ConnectivityCheckCommand( 1100 ), 1000, 1900, -999 ),
                new CommandDefinition( new SettingsCommand( 1000, R.string.msg_wait_pls, true ),
                        useDev ? 1300 : 1200, -999, -999 ),
                new CommandDefinition( new LibraryLoadCommand(), 1300, 1900, -999 ),
                new CommandDefinition( new TicketRequestCommand( 1300 ), -999, 1900, -999 ),
                new CommandDefinition( new SignInCommand2( 1900, false ), -101, 1910, -999 ),
                new CommandDefinition( new NetworkCheckCmd( 1910 ), -101, 1990, -999 ),
                new CommandDefinition( new ErrorDialogCmd( 1990 ), -999, -999, -999 )
        }, 1100, listener );
    }
}
