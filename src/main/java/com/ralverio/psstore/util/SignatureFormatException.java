/*
 * Checked exception raised for an input size out of range or an unsupported key algorithm.
 */
package com.ralverio.psstore.util;

final class SignatureFormatException extends Exception {

    private static final long serialVersionUID = 1L;

    public SignatureFormatException(String description) {
        super(description);
    }
}
