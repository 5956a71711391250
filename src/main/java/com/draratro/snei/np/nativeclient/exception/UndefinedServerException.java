/*
 * Checked exception for server codes the client cannot map. Only the single-int constructor stores
 * a code for getCode; every other constructor leaves it at 0.
 */
package com.draratro.snei.np.nativeclient.exception;

public class UndefinedServerException extends Exception {
    private static final long serialVersionUID = 6833648672090894486L;
    private int code;

    public UndefinedServerException() {}
    public UndefinedServerException(final String message) {
        super(message);
    }

    /**
     * The code is formatted in lowercase hex, so 255 gives "Undefined server code 0xff" and -1
     * gives "0xffffffff".
     */
    public UndefinedServerException(int code) {
        super("Undefined server code 0x" + Integer.toHexString(code));
        this.code = code;
    }

    /**
     * Neither argument is stored, so getCode returns 0 for exceptions built this way.
     */
    public UndefinedServerException(int errorCode, int errorDetailsCode) {
        super("Undefined input field id 0x" + Integer.toHexString(errorCode)
                + " and/or input error code 0x" + Integer.toHexString(errorDetailsCode));
    }

    public int getCode() {
        return this.code;
    }
}
