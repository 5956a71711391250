/*
 * A checked NPException subtype with no state of its own. Its four constructors forward the
 * message and cause unchanged, so handlers that catch NPException also catch it.
 */
package net.ralverio.np.tcm;

import net.ralverio.np.NPException;

/**
 * This exception is thrown when unknown error is occurred.
 */
public class UnknownException extends NPException {

	private static final long serialVersionUID = -4938837442724582079L;

	public UnknownException() {
		super();
	}

	public UnknownException(String message) {
		super(message);
	}

	public UnknownException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnknownException(Throwable cause) {
		super(cause);
	}
}
