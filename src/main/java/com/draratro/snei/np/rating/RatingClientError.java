package com.draratro.snei.np.rating;

/**
 * Client-side failures of a rating request.
 */
public enum RatingClientError {
    /**
     * SERVER_STATUS_CODE covers a non-200 reply and an unknown block status.
     */
    BAD_RESPONSE, INTERNAL_ERROR, INVALID_ARGUMENT, INVALID_SIGNATURE, NETWORK_CONNECTION, NOT_INITIALIZED,
    SERVER_STATUS_CODE
}
