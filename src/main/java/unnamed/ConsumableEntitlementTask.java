/*
 * Builds the command chain that fetches the ticket for one consumable entitlement and reports it
 * back as the activity result. The request object is filled from the launching intent, and if a
 * required extra is missing no runner is created. The runner starts at 1100 and walks through
 * connectivity, settings, library loading and the ticket fetch, with sign-in, network-check and
 * error-dialog steps. ConsumableResultCommand turns the final state into the result intent.
 */
package unnamed;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.ServerUrls;

public class ConsumableEntitlementTask extends EntitlementTask
{
    static final String TAG = ConsumableEntitlementTask.class.getSimpleName();

    public ConsumableEntitlementTask( AppBaseActivity activity )
    {
        super( activity );
    }

    @Override
    public final CommandRunner createCommand()
    {
        AppBaseActivity activity;
        ConsumableTicketRequest request;
        ItemLocator locator;
        boolean useDev;
        ConsumableResultCommand listener;

        activity = getActivity();

        request = new ConsumableTicketRequest( activity );

        // A dev server URL that parses as a locator replaces TITLE_ID as the item source and
        // changes the settings definition's second value from 1200 to 1300.
        locator = ItemLocator.parse( ServerUrls.getDevServerUrl() );

        useDev = locator != null;

        if ( !request.loadFromIntent( activity.getIntent(), locator ) )
        {
            return null;
        }

        listener = new ConsumableResultCommand( this, activity, request );

        return new CommandRunner( activity, request, new CommandDefinition[] {
                new CommandDefinition( new ConnectivityCheckCommand( 1100 ), 1000, 1900, -999 ),
                new CommandDefinition( new SettingsCommand( 1000, R.string.msg_wait_pls, true ),
                        useDev ? 1300 : 1200, -999, -999 ),
                new CommandDefinition( new LibraryLoadCommand(), 1300, 1900, -999 ),
                new CommandDefinition( new TicketInfoCommand(), -999, 1900, -999 ),
                new CommandDefinition( new SignInCommand2( 1900, false ), -101, 1910, -999 ),
                new CommandDefinition( new NetworkCheckCmd( 1910 ), -101, 1990, -999 ),
                new CommandDefinition( new ErrorDialogCmd( 1990 ), -999, -999, -999 )
        }, 1100, listener );
    }
}
