package com.draratro.snei.np.rating;

/**
 * Response code in integer value.
 */
public enum RatingServerResponseCode {
    /** 
     * INFO : response code is ok. 
     */
    NP_STATUS_OK( 0 ),
    /** 
     * ERROR : bad request. 
     */
    NP_BAD_REQUEST( 1 ),
    /** 
     * ERROR : invalid NP ticket of request. 
     */
    NP_INVALID_TICKET( 2 ),
    /** 
     * ERROR : invalid signature of request. 
     */
    NP_INVALID_SIGNATURE( 3 ),
    /** 
     * ERROR : expired NP ticket of request. 
     */
    NP_EXPIRED_TICKET( 4 ),
    /** 
     * ERROR : invalid JID of request. 
     */
    NP_INVALID_JID( 5 ),
    /** 
     * ERROR : internal server error. 
     */
    NP_INTERNAL_SERVER_ERROR( 7 ),
    /** 
     * ERROR : banned JID of request. 
     */
    NP_BANNED( 10 ),
    /** 
     * ERROR : blacklisted ID of request. 
     */
    NP_BLACKLISTED_ID( 17 ),
    /** 
     * ERROR : invalid anti-cheat data of request. 
     */
    NP_INVALID_ANTICHEAT_DATA( 25 ),
    /** 
     * ERROR : title master not found. 
     */
    NP_FSR_TITLE_MASTER_NOT_FOUND( 90 ),
    /** 
     * ERROR : rating value out of bounds. 
     */
    NP_FSR_RATING_OUT_OF_BOUNDS( 91 ),
    /** 
     * ERROR : invalid target string. 
     */
    NP_FSR_INVALID_TARGET_STRING( 92 ),
    /** 
     * ERROR : before service start. 
     */
    NP_FSR_BEFORE_SERVICE( 173 ),
    /** 
     * ERROR : after end of service. 
     */
    NP_FSR_END_OF_SERVICE( 174 ),
    /** 
     * ERROR : Service in maintenance mode. 
     */
    NP_FSR_MAINTENANCE( 175 );
    
    
	/** Response code */
	private int code = 0;
	/** Response message */
    private String description = "NP Rating Server Response Code";

    /**
     * constructor with initialize the Rating response code. 
     */
    RatingServerResponseCode(int code) {
        // description is never set per constant, so every code shares the same message text.
        this.code = code;
    }

	/** 
	 * convert to Response code from code-value.
     * @param code Response code in integer value.
     * @return RatingServerResponseCode Format of response code in enum style, or null if unknown.
	 */
    public static RatingServerResponseCode fromCode(int code)
    {
        // Linear scan over all constants; codes are unique, so the first match is the only one.
        for(RatingServerResponseCode r : values()) {
            if(r.getCode() == code)
                return r;
        }
        // Unlisted codes such as 6 or 8 give null, so callers must check before using the result.
        return null;
    }
    
    /** 
     * Retrieves the response code.
     */
    public final int getCode() {
        return this.code;
    }

    /** 
     * Retrieves the response message with code as HEX-format.
     */
    public final String getMessage() {
        // Example: NP_FSR_MAINTENANCE (175) gives "NP Rating Server Response Code (0xaf)".
        return this.description + " (0x" + Integer.toHexString(code) + ")";
    }
}
