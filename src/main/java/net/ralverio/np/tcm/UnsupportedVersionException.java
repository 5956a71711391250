/*
 * TCMLite.getInformationWithoutVerify throws this when validateTicketVersion rejects the
 * major.minor pair, and the message names that version. Its constructors only forward their
 * arguments to NPException.
 */
package net.ralverio.np.tcm;

import net.ralverio.np.NPException;

/**
 * This exception is thrown when unsupported ticket version is detected.
 */
public class UnsupportedVersionException extends NPException {

	private static final long serialVersionUID = 1791451871339362178L;

	public UnsupportedVersionException() {
		super();
	}

	public UnsupportedVersionException(String message) {
		super(message);
	}

	public UnsupportedVersionException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnsupportedVersionException(Throwable cause) {
		super(cause);
	}

}
