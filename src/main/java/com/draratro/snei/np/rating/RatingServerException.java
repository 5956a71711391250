package com.draratro.snei.np.rating;

/**
 * The RatingServerException class represents an exception, which can be thrown 
 * in the NP Rating Server.
 * It can be identified by retrieving the code.
 */
public class RatingServerException extends Exception {

	private static final long serialVersionUID = 5662488148011225937L;
	
	/** Response code object */
	private RatingServerResponseCode responseCode = null;

    /** 
     * constructor with the RatingServerException.
     * @param responseCode RatingServerResponseCode on Rating server error.
     */
    public RatingServerException(RatingServerResponseCode responseCode) {
        // responseCode must not be null here; getMessage() is called on it before anything else.
        super(responseCode.getMessage());
        this.responseCode = responseCode;
    }
    
    /**
     * This method returns an error code detected the Rating server.
     * @return The integer value with Rating server code.
     */
    public int getCode() {
    	// Returns NP_BAD_REQUEST's code (1) whenever no response code is held.
    	if (this.responseCode != null) {
            return this.responseCode.getCode();
    	} else {
            return RatingServerResponseCode.NP_BAD_REQUEST.getCode();
    	}
    }

}
