/*
 * Exception type for the ticket package that extends NPException; each of its four constructors
 * passes its optional message and cause straight to the matching superclass constructor.
 */
package net.ralverio.np.ticket;

import net.ralverio.np.NPException;

public class BrokenTicketException extends NPException {
	private static final long serialVersionUID = -5504387533836655282L;

	public BrokenTicketException() {
		super();

		return;
	}

	public BrokenTicketException( String message ) {
		super( message );

		return;
	}

	public BrokenTicketException( String message, Throwable cause ) {
		super( message, cause );

		return;
	}

	public BrokenTicketException( Throwable cause ) {
		super( cause );

		return;
	}
}
