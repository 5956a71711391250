/*
 * A marker type that declares no members of its own and only extends TicketHolder.
 */
package unnamed;

public interface LibraryCommand extends TicketHolder {
}
