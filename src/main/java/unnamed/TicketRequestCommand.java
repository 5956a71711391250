/*
 * Requests a ticket for the spec's entitlement key and then waits for TicketCallback to complete
 * it.
 */
package unnamed;

public class TicketRequestCommand extends BaseCommand
{

  static final String TAG = TicketRequestCommand.class.getSimpleName();
  
  private ResultCallback listener;
  
  public TicketRequestCommand(int id)
  {
    super(id);
    listener = new TicketCallback(this);
  }
  
  @Override
  protected final int execute() {
    saveSelection();
    TicketHolder spec = (TicketHolder)getSpec();
    ItemLocator key = spec.getEntitlementKey();
    
    int uuid = RequestDispatcher.INSTANCE.fetchBasic(key.toString(), ServiceEntity.PSN.getUrn(), getServiceId(), listener);
    int exitState;
    // An id of 0 is treated as failure: a message is shown and the exit state is 2. Otherwise the
    // id is stored so that the callback can match replies, and the exit state is 4 while the
    // command waits.
    if (uuid == 0) {
      showMessage(-2146955212, new Object[0]);
      exitState = 2;
    } else {
      setPendingCode(uuid);
      exitState = 4;
    }
    return exitState;
    
  }
    
  /**
   * Returns null here, and subclasses can override it to supply a service id.
   */
  protected String getServiceId() {
      String result = null;
      return result;
      
  }
}
