package com.draratro.snei.np.gateway;

/**
 * A gateway request failed in transport (connection, TLS handshake, reading the reply). The
 * underlying IOException is the cause.
 */
public class AuthGatewayException extends Exception {
	private static final long serialVersionUID = 2915407771806251317L;

	/**
	 * Used where there is no underlying exception; getCause() then returns null.
	 */
	public AuthGatewayException(String message) {
		super(message);
	}

	public AuthGatewayException(Throwable cause) {
		super(cause);
	}
}
