/*
 * Exception that carries a RatingClientError; its message is that constant's name, such as
 * "INVALID_ARGUMENT", and a cause is kept when one is given.
 */
package com.draratro.snei.np.rating;

/**
 * A rating request failed on the client side; getError tells how.
 */
public class RatingClientException extends Exception {
    private static final long serialVersionUID = 4180283466930853318L;

    private final RatingClientError error;

    public RatingClientException(RatingClientError error) {
        super(error.name());
        this.error = error;
    }

    public RatingClientException(RatingClientError error, Throwable cause) {
        super(error.name(), cause);
        this.error = error;
    }

    public RatingClientError getError() {
        return error;
    }
}
