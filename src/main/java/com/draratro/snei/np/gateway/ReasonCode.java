package com.draratro.snei.np.gateway;

import java.util.HashMap;
import java.util.Map;

/**
 * Each reason code for failures reported by the NP gateway.
 */
public enum ReasonCode {
	/**
	 * Codes are grouped by their high hex digit: 0x0_ service state, 0x1_ request format, 0x2_
	 * identifiers, 0x3_ to 0x6_ account and console state.
	 */
	REASON_CODE_00(0, "Service has been ended."), 
	REASON_CODE_01(1, "Service is unavailable temporarily."), 
	REASON_CODE_02(2, "Service is busy."), 
	REASON_CODE_03(3, "Service is unavailable due to maintenance."),
	/**
	 * The constant suffix is the code in hex, e.g. REASON_CODE_10 is 0x10 = 16 and REASON_CODE_4f
	 * is 0x4f = 79.
	 */
	REASON_CODE_10(16, "Invalid data length."),
	REASON_CODE_11(17, "Invalid user-agent"),
	REASON_CODE_12(18, "Unsupported version."),
	REASON_CODE_13(19, "Invalid content-type."),
	REASON_CODE_20(32, "Invalid Service ID."),
	REASON_CODE_21(33, "Invalid user\u7ab6\u51b1 credentials."),
	REASON_CODE_22(34, "Invalid entitlement ID."),
	REASON_CODE_23(35, "Invalid consumed count."),
	REASON_CODE_24(36, "Invalid console id."),
	REASON_CODE_26(38, "Invalid session ID."),
	REASON_CODE_27(39, "Console id suspended."),
	REASON_CODE_28(40, "Invalid service entity"),
	REASON_CODE_30(48, "The account is closed."),
	REASON_CODE_31(49, "The account is suspended."),
	REASON_CODE_32(50, "The account needs re-approval of EULA (DEPRECATED)."),
	REASON_CODE_40(64, "The account needs reacceptance of EULA."),
	REASON_CODE_41(65, "The account needs upgrade."),
	REASON_CODE_4f(79, "The account needs reacceptance of EULA, but it's a sub-account."),
	REASON_CODE_51(81, "The console has not been activated yet."),
	REASON_CODE_52(82, "The primary console cannot be changed."),
	REASON_CODE_53(83, "The console cannot get the content because the content has been already bound to other console."),
	REASON_CODE_60(96, "Passowd expired"),
	REASON_CODE_80(128, "Unknown server error"),
	/**
	 * -1 is the fallback returned for unmatched codes; it is also reachable directly by looking up
	 * -1.
	 */
	REASON_CODE_UNKNOWN(-1, "Unkwon error");

	/** Map for caching instance of ReasonCode  */
	private static Map codesByCode;	// HashMap<Integer, ReasonCode>

    static {
        codesByCode = new HashMap<Integer, ReasonCode>();
        ReasonCode[] reasonCodes = ReasonCode.values();
        for (ReasonCode code : reasonCodes) {
        	// Keyed by the numeric code, not the constant name; a second constant with the same
        	// code would replace the earlier one here.
        	codesByCode.put(code.getCode(), code);
        }
    }

    /**
     * Factory method for getting reason code object from map.
     * @param code int numerical
     * @return ReasonCode
     */
	public static ReasonCode getReasonCode(int code) {
	    // Any code with no constant, including negative values other than -1, maps to
	    // REASON_CODE_UNKNOWN, so this never returns null.
	    ReasonCode reason = (ReasonCode) codesByCode.get(code);
	    return (reason == null) ? ReasonCode.REASON_CODE_UNKNOWN : reason;
	}

	/** Reason Code int numerical value */
	private int code = 0;
	/** Reason Code string message */
	private String message = null;
	
	/**
	 * Private constructor for initializing ReasonCode object
	 * @param code int numerical
	 * @param message String description
	 */
	private ReasonCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Accessor method for code. Returns numerical code. 
	 * @return int
	 */
	public final int getCode() {
		return code;
	}

	/**
	 * Accessor method for message. Returns reason message.
	 * @return String
	 */
	public final String getMessage() {
		return message;
	}
}
