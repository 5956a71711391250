package com.ralverio.psstore.util;

/**
 * Outcome of one fetch: the loader's error type (0 for none), the HTTP status, the result code
 * given to the user (0 for success) and the fetched or processed data.
 */
public class FetchResultBase {
    private final int errorType;
    private final int httpStatus;
    private final int resultCode;
    private final Object data;

    /**
     * The values never change after construction. Data is held as Object, so readers cast it to
     * the type the loader or processor stored, as fetchEntry does with byte[].
     */
    public FetchResultBase(int errorType, int httpStatus, int resultCode, Object data) {
        this.errorType = errorType;
        this.httpStatus = httpStatus;
        this.resultCode = resultCode;
        this.data = data;
    }

    public final int getErrorType() {
        return this.errorType;
    }

    public final int getHttpStatus() {
        return this.httpStatus;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final Object getData() {
        return this.data;
    }
}
