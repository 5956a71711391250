/*
 * Holds the inputs and output of the consumable ticket flow: the item to look up, the label and
 * consumed count read from the intent, and the ticket stored by the fetch step. loadFromIntent
 * must run before the runner starts, and the steps reach these values through the request
 * interfaces.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandHost;

import net.ralverio.np.ticket.Ticket;

final class ConsumableTicketRequest extends CommandHost
    implements RequestCodeSource, LibraryItemRequest, TicketInfoRequest
{
    private ItemLocator contentId;
    private NamePair titleId;
    private Ticket ticket;
    private String label;
    private int consumedCount;
    private AppBaseActivity activity;

    public ConsumableTicketRequest( AppBaseActivity activity )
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
        // Overwrites whatever locator loadFromIntent chose with the kind of the given key.
        contentId = key.getKind();
    }

    public final boolean loadFromIntent( Intent intent, ItemLocator contentId )
    {
        boolean success = true;

        // Without a dev locator, the title comes from TITLE_ID with "00" as its second part, and
        // the call fails if that extra is absent.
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

        if ( intent.hasExtra( "LABEL" ) )
        {
            label = intent.getStringExtra( "LABEL" );
        } else
        {
            return false;
        }

        // All three extras must be present; a missing LABEL or CONSUMED_COUNT returns false, but
        // fields assigned before that point keep their new values.
        if ( intent.hasExtra( "CONSUMED_COUNT" ) )
        {
            consumedCount = intent.getIntExtra( "CONSUMED_COUNT", 0 );
        } else
        {
            return false;
        }

        return success;
    }

    @Override
    public final TypedKey getEntitlementKey()
    {
        // Combines the current locator, which is null when the title came from TITLE_ID and no
        // library item has been set, with the label.
        return new TypedKey( contentId, label );
    }

    @Override
    public final int getConsumedCount()
    {
        return consumedCount;
    }

    public final Ticket getTicket()
    {
        return ticket;
    }

    @Override
    public final int getRequestCode()
    {
        return activity.getRequestId();
    }
}
