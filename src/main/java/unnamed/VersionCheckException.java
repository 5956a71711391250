/*
 * Carries an error code and an HTTP status for a failed version check, plus line and column
 * positions and an optional cause; -1 marks an unknown position.
 */
package unnamed;

public final class VersionCheckException extends Exception {

    private static final long serialVersionUID = 8997867375182565755L;

    private final int errorCode;

    private final int httpStatus;

    private final int lineNumber;

    private final int columnNumber;

    public VersionCheckException(int errorCode) {
        this(errorCode, -1, -1);
    }

    public VersionCheckException(int httpStatus, byte discriminator) {
        // The byte only sets this constructor apart from the one-int form; the error code is fixed
        // and the int argument is the HTTP status.
        errorCode = -2146430969;
        this.httpStatus = httpStatus;
        lineNumber = -1;
        columnNumber = -1;
    }

    public VersionCheckException(int errorCode, int lineNumber, int columnNumber) {
        super();
        this.errorCode = errorCode;
        // The status stays 0 in every constructor except the HTTP one.
        this.httpStatus = 0;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }

    public VersionCheckException(int errorCode, int lineNumber,
            int columnNumber, Throwable cause) {
        super(cause);
        this.httpStatus = 0;
        this.errorCode = errorCode;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }

    public VersionCheckException(int errorCode, Throwable cause) {
        this(errorCode, -1, -1, cause);
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final int getHttpStatus() {
        return httpStatus;
    }
}
