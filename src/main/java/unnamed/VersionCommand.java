/*
 * A TicketRequestCommand that passes 1200 to its base and reports service id 3.0.
 */
package unnamed;

public final class VersionCommand extends TicketRequestCommand {
    public VersionCommand() {
        super(1200);
    }
    
    @Override
    final protected String getServiceId() {
        return "3.0";
    }
}
