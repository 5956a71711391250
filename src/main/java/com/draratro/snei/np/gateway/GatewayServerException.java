package com.draratro.snei.np.gateway;

/**
 * The gateway answered and refused the request with a reason code.
 */
public class GatewayServerException extends Exception {
	private static final long serialVersionUID = -1428260405373829640L;
	private final ReasonCode reasonCode;

	public GatewayServerException(int code) {
		super("gateway reason code " + code);
		// Code -1 is what the callers pass for a reason header that is not a decimal number.
		this.reasonCode = ReasonCode.getReasonCode(code);
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}
}
