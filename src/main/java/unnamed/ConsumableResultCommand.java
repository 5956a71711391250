/*
 * Result handler for the consumable flow. It succeeds only when a ticket was stored on the request
 * and the command ended in state 1. It then returns, under ENTITLEMENT_LIST, the ticket's
 * entitlements that match the request's label key.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

final class ConsumableResultCommand extends ActivityResultCommand
{
    final ConsumableEntitlementTask task;
    final ConsumableTicketRequest request;

    ConsumableResultCommand( ConsumableEntitlementTask task, CommandableActivity activity,
            ConsumableTicketRequest request )
    {
        super( activity );

        this.task = task;
        this.request = request;
    }

    @Override
    protected final boolean isSuccess( ActivityCommand command )
    {
        // Only a successful fetch stores a ticket; without one, the base class cancels with an
        // error intent even if the command state is 1.
        if ( request.getTicket() == null )
        {
            Logger.markStep();
            return false;
        } else
        {
            return super.isSuccess( command );
        }
    }

    @Override
    protected final Intent createResultIntent()
    {
        ArrayList list;
        Intent intent;

        list = EntitlementTask.collectEntitlements(
                request.getTicket(), request.getEntitlementKey() );
        intent = new Intent();

        intent.putParcelableArrayListExtra( "ENTITLEMENT_LIST", list );

        return intent;
    }
}
