/*
 * Asks the dispatcher for the ticket matching the request's entitlement key and leaves the answer
 * to TicketInfoListener. The key's kind must be non-null, because its string form is sent along
 * with the key, the PSN URN and the consumed count.
 */
package unnamed;

public class TicketInfoCommand extends BaseCommand
{
    static final String TAG = TicketInfoCommand.class.getSimpleName();
    private ResultCallback listener;

    public TicketInfoCommand()
    {
        super( 1300 );
        listener = new TicketInfoListener( this );
    }

    @Override
    protected final int execute()
    {
        int pcode;

        saveSelection();

        TicketInfoRequest req = (TicketInfoRequest) getSpec();

        TypedKey key = req.getEntitlementKey();
        ItemLocator locator = key.getKind();

        RequestDispatcher dispatcher = RequestDispatcher.INSTANCE;
        String getTicket = locator.toString();
        String psnUrn = ServiceEntity.PSN.getUrn();
        String readBytes = key.toString();
        int consumedCount = req.getConsumedCount();
        ResultCallback l = listener;

        pcode = dispatcher.fetchSized( getTicket, psnUrn, readBytes, consumedCount, l );

        // A zero code fails the step at once; any other code is kept so the listener can match the
        // answer to it.
        if ( pcode == 0 )
        {
            showMessage( -2146955212, new Object[0] );
            return 2;
        }

        setPendingCode( pcode );

        // the result arrives through the listener
        return 4;
    }
}
