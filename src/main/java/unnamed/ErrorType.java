package unnamed;

// referenced by: unnamed.ErrorCodeException2

public enum ErrorType {
    /**
     * Kinds of failure carried by ErrorCodeException2; the order matters to any code that relies
     * on ordinal values.
     */
    NOT_INITIALIZED,
    /**
     * User input argument is invalid.
     */
    INVALID_ARGUMENT,
    /**
     * Network connection failed.
     */
    NETWORK_CONNECTION,
    /**
     * Server status code is not 2XX.
     */
    SERVER_STATUS_CODE,
    /**
     * Response is broken JSON.
     */
    BAD_RESPONSE,
    /**
     * The signature is not valid.
     */
    INVALID_SIGNATURE,
    /**
     * Internal error (unexpected error).
     */
    INTERNAL_ERROR

}
