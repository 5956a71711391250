/*
 * Checked exception with a fixed message that carries a short response code, zero until the
 * constructor sets it; getErrorCode returns that code.
 */
package unnamed;

public final class ServerErrorException extends Exception {
    private static final long serialVersionUID = -1282286705572646118L;

    private short errorCode = 0;

    public ServerErrorException(short responseCode) {
        super("NP GriefReport Server Response Code");
        errorCode = responseCode;
    }

    public final short getErrorCode() {
        return errorCode;
    }
}
