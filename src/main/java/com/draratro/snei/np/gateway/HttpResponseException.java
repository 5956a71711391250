/*
 * Carries an HTTP status, mapped to a StatusCode that callers read with getReasonCode.
 */
package com.draratro.snei.np.gateway;

public class HttpResponseException extends Exception {
	private static final long serialVersionUID = -3374703859828999438L;
	private StatusCode reasonCode;
    
    public HttpResponseException() {
        this.reasonCode = StatusCode.STATUS_CODE_UNKNOWN;
    }

    /**
     * The int status is mapped through StatusCode.getReasonCode.
     */
    public HttpResponseException(String message, int statusCode) {
        this.reasonCode = StatusCode.getReasonCode(statusCode);
    }
    
    public StatusCode getReasonCode()
    {
        return reasonCode;
    }
}
