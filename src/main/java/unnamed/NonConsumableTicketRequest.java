/*
 * Carries the item to look up and the fetched ticket for the non-consumable flow. loadFromIntent
 * must be called before the runner starts. After that, setLibraryItem can replace the locator and
 * setTicket stores the ticket.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;

import net.ralverio.np.ticket.Ticket;

final class NonConsumableTicketRequest extends CommandHost
    implements RequestCodeSource, LibraryItemRequest, TicketHolder
{
    private NamePair titleId;
    private ItemLocator contentId;
    private Ticket ticket;
    private AppBaseActivity activity;

    public NonConsumableTicketRequest( AppBaseActivity activity )
    {
        super( activity );
        this.activity = activity;
    }

    @Override
    public final NamePair getLibraryItem()
    {
        return titleId;
    }

    @Override
    public final void setTicket( Ticket ticket )
    {
        this.ticket = ticket;
    }

    @Override
    public final void setLibraryItem( SuffixedKey key )
    {
        contentId = key.getKind();
    }

    public final boolean loadFromIntent( Intent intent, ItemLocator contentId )
    {
        // Always succeeds when a dev locator is given. Otherwise it succeeds only if the intent
        // has TITLE_ID, which becomes the first part of the name pair, with "00" as the second.
        if ( contentId == null )
        {
            this.contentId = null;
            if ( !intent.hasExtra( "TITLE_ID" ) )
            {
                return false;
            }

            titleId = new NamePair( intent.getStringExtra( "TITLE_ID" ), "00" );
        } else
        {
            this.contentId = contentId;
            titleId = contentId.getInfo();
        }

        return true;
    }

    public final Ticket getTicket()
    {
        return ticket;
    }

    @Override
    public final ItemLocator getEntitlementKey()
    {
        // Null when the title came from TITLE_ID and no library item has been set.
        return contentId;
    }

    @Override
    public final int getRequestCode()
    {
        return activity.getRequestId();
    }
}
